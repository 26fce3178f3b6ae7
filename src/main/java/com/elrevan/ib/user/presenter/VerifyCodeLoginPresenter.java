package com.elrevan.ib.user.presenter;

import com.elrevan.ib.user.activity.VerifyCodeLoginActivity;

import cn.droidlover.xdroidmvp.mvp.XPresent;

/**
 * Adds no members; only sets the type parameter of XPresent.
 */
public class VerifyCodeLoginPresenter extends XPresent<VerifyCodeLoginActivity> {
}
