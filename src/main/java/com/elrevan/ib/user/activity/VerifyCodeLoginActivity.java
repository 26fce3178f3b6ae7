/*
 * Verification-code login screen: VerifyCodeLoginActivity_ViewBinding injects the phone and code
 * inputs, three buttons and a forgot-password label from the activity_verify_code_login layout,
 * and routes clicks on the three buttons to onViewClicked.
 */
package com.elrevan.ib.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.user.presenter.VerifyCodeLoginPresenter;

/**
 * msg code login
 */
public class VerifyCodeLoginActivity extends XActivity<VerifyCodeLoginPresenter> {

    /**
     * Package-private so the binding class in the same package can assign it; the forgot-password
     * label below is bound without a click listener.
     */
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.edt_verify_code)
    EditText edtVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    Button btnGetVerifyCode;
    @BindView(R.id.btn_login_confirm)
    Button btnLoginConfirm;
    @BindView(R.id.txt_forget_password)
    TextView txtForgetPassword;

    @Override
    public VerifyCodeLoginPresenter newP() {
        return createVerifyCodePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_code_login;
    }

    public VerifyCodeLoginPresenter createVerifyCodePresenter() {
        return null;
    }

    /**
     * These three ids match the listeners set by VerifyCodeLoginActivity_ViewBinding; the switch
     * tells them apart by the clicked view's id.
     */
    @OnClick({R.id.btn_back, R.id.btn_get_verify_code, R.id.btn_login_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                break;
            case R.id.btn_get_verify_code:
                break;
            case R.id.btn_login_confirm:
                break;
        }
    }
}
