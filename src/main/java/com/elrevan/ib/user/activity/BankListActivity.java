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
    public int a() {
        return R.layout.activity_bank_list;
    }

    @Override
    public BankListPresenter e() {
        return new BankListPresenter();
    }

    @Override
    public void a(Bundle bundle) {
    }
}
