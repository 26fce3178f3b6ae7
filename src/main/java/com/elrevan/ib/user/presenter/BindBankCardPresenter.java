package com.elrevan.ib.user.presenter;

import com.elrevan.ib.user.activity.BindBlankCardActivity;

import cn.droidlover.xdroidmvp.mvp.XPresent;

/**
 * Adds no members; only sets the type parameter of XPresent.
 */
public class BindBankCardPresenter extends XPresent<BindBlankCardActivity> {
}
