package com.elrevan.ib.guest.presenter;

import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.guest.fragment.GuestFragment;

/**
 * Adds nothing to h; GuestFragment creates it through newPresenter.
 */
public class GuestPresenter extends h<GuestFragment> {

}
