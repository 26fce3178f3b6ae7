/*
 * Email editing screen: initData titles the bar from the type extra, prefills the input with the
 * email of the user held in the memory cache, and on the title bar's right action validates the
 * input before handing it to the presenter's updateEmail.
 */
package com.elrevan.ib.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.LoginResult;
import com.elrevan.ib.user.presenter.UpdateEmailPresenter;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.EmailValidator;
import com.quanonia.jyutil.ToastUtils;

/**
 * user info
 */
public class UpdateUserInfoActivity extends XActivity<UpdateEmailPresenter> {

    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;

    @BindView(R.id.et_input)
    EditText et_input;

    @Override
    public UpdateEmailPresenter newP() {
        return createUpdateUserInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        String title = "";
        // Only "email" sets a title; any other type leaves it blank, and a missing type extra
        // makes this String switch throw NullPointerException.
        switch (type){
            case "email":
                title = "修改邮箱";
                break;
        }
        jyTitleBar.setTvTitle(title);
        jyTitleBar.setCallBack(new JYTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Checks run in order: empty input and a malformed address each show a toast and
                // return, so updateEmail only receives a non-empty address that EmailValidator
                // accepts.
                if (v.getId() == R.id.toolbar_tv_right) {
                    String input = et_input.getText().toString();

                    if (TextUtils.isEmpty(input)) {
                        ToastUtils.showToast("邮箱不能为空");
                        return;
                    }

                    if (!EmailValidator.isValidEmail(input)) {
                        ToastUtils.showToast("请输入正确的邮箱格式");
                        return;
                    }

                    getP().updateEmail(input);
                }
            }
        });

        // The prefill is skipped when no user_info entry is cached; a cached entry must be a
        // LoginResult.UserBean, or the cast throws.
        LoginResult.UserBean userInfo= (LoginResult.UserBean) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("user_info");
        if(userInfo!=null)
            et_input.setText(userInfo.getUserInfo().getEmail());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_userinfo;
    }

    public UpdateEmailPresenter createUpdateUserInfoPresenter() {
        return new UpdateEmailPresenter();
    }

}
