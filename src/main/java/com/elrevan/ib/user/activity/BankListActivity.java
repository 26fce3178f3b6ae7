/*
 * Screen for choosing a bank. It supplies only its layout and a new BankListPresenter, and
 * initData reads nothing from the bundle and sets nothing up.
 */
package com.elrevan.ib.user.activity;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.user.presenter.BankListPresenter;

/**
 * 选择银行
 */
public class BankListActivity extends XActivity<BankListPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    @Override
    public BankListPresenter newP() {
        return new BankListPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
    }
}
