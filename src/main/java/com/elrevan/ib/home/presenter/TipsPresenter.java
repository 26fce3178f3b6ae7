package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.home.activity.TipsActivity;

/**
 * Presenter for TipsActivity. It adds nothing to the base class.
 */
public class TipsPresenter extends h<TipsActivity> {
}
