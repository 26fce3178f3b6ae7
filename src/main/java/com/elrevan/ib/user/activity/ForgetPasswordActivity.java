/*
 * Password reset screen that shows its layout and binds the phone, code and password fields and
 * the back, request code and save buttons by view id. Taps on the three buttons all go to
 * onViewClicked, which picks a branch by view id.
 */
package com.elrevan.ib.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.user.presenter.ForgetPasswordPresenter;

/**
 * @desc 忘记密码
 */
public class ForgetPasswordActivity extends XActivity{

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.edt_verify_code)
    EditText edtVerifyCode;
    @BindView(R.id.btn_request_verify_code)
    Button btnRequestVerifyCode;
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.edt_new_password_again)
    EditText edtNewPasswordAgain;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * The base activity inflates this layout before it binds views and calls initData.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    /**
     * The base class calls newP to create the presenter that getP returns, and this defers to
     * createPresenter.
     */
    @Override
    public Object newP() {
        return createPresenter();
    }

    public ForgetPasswordPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public boolean useStatusBarColor() {
        return false;
    }

    /**
     * Every id listed here must also be a case in the switch below, or its tap is dropped without
     * effect.
     */
    @OnClick({R.id.btn_back, R.id.btn_request_verify_code, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                break;
            case R.id.btn_request_verify_code:
                break;
            case R.id.btn_save:
                break;
        }
    }
}
