package com.elrevan.ib.user.presenter;

import com.elrevan.ib.user.activity.VerifyCodeLoginActivity;

import cn.droidlover.xdroidmvp.mvp.h;

/**
 * Adds no members; only sets the type parameter of h.
 */
public class VerifyCodeLoginPresenter extends h<VerifyCodeLoginActivity> {
}
