/*
 * Presenter for TipsActivity with no logic of its own.
 */
package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.home.activity.TipsActivity;

public class TipsPresenter extends XPresent<TipsActivity> {
}
