package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.home.activity.CollectionActivity;

/**
 * Adds nothing to XPresent; it only ties the type to CollectionActivity.
 */
public class CollectionPresenter extends XPresent<CollectionActivity> {

}
