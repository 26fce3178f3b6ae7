package com.elrevan.ib.guest.presenter;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.guest.fragment.GuestFragment;

/**
 * Adds nothing to XPresent; GuestFragment creates it through newPresenter.
 */
public class GuestPresenter extends XPresent<GuestFragment> {

}
