/*
 * Screen for binding a bank card. It supplies only its layout and a new BindBankCardPresenter, and
 * initData reads nothing from the bundle and sets nothing up.
 */
package com.elrevan.ib.user.activity;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.user.presenter.BindBankCardPresenter;

/**
 * 绑定银行卡
 */
public class BindBlankCardActivity extends XActivity<BindBankCardPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    public BindBankCardPresenter newP() {
        return new BindBankCardPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
    }
}
