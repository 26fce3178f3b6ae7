package com.elrevan.ib.user.presenter;

import com.elrevan.ib.user.activity.BankListActivity;

import cn.droidlover.xdroidmvp.mvp.h;

/**
 * Adds no members; only sets the type parameter of h.
 */
public class BankListPresenter extends h<BankListActivity> {
}
