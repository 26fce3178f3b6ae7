package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.home.activity.ClaimsInformationActivity;

/**
 * Adds nothing to h; it only ties the type to ClaimsInformationActivity.
 */
public class ClaimsInformationPresenter extends h<ClaimsInformationActivity> {

}
