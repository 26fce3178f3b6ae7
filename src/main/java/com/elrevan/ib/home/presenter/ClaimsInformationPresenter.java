package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.home.activity.ClaimsInformationActivity;

/**
 * Adds nothing to XPresent; it only ties the type to ClaimsInformationActivity.
 */
public class ClaimsInformationPresenter extends XPresent<ClaimsInformationActivity> {

}
