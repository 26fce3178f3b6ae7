package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.user.activity.MyIncomeActivity;

/**
 * This declares no methods; everything it offers comes from h.
 */
public class MyIncomePresenter extends h<MyIncomeActivity> {
}
