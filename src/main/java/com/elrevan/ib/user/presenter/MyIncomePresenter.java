package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.user.activity.MyIncomeActivity;

/**
 * This declares no methods; everything it offers comes from XPresent.
 */
public class MyIncomePresenter extends XPresent<MyIncomeActivity> {
}
