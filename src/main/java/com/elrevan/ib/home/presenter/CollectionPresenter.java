package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.home.activity.CollectionActivity;

/**
 * Adds nothing to h; it only ties the type to CollectionActivity.
 */
public class CollectionPresenter extends h<CollectionActivity> {

}
