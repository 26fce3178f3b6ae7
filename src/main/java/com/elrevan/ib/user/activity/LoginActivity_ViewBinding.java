/*
 * Connects a LoginActivity to its inflated layout. The constructor finds seventeen views by id,
 * checks each one's type and stores it in a field of the activity. Eight of those views also get a
 * debounced click listener that forwards to the activity's single onViewClicked(View) handler. The
 * private click-view fields keep those eight views so unbind can detach their listeners after the
 * activity's fields are nulled. Construct once with the activity and the root of its content, then
 * call unbind exactly once; a second call throws.
 */
package com.elrevan.ib.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.PicVerifyCode;
import com.elrevan.ib.common.widget.VerifyCodeBtn;
import com.quanonia.jyui.view.JYTitleBar;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats a null value here as bindings already
     * cleared.
     */
    protected T target;
    /**
     * Each of these holds one clickable view only so unbind can remove its listener, because the
     * matching activity field is set to null first.
     */
    private View registerClickView;
    private View loginClickView;
    private View forgetPasswordClickView;
    private View verifyCodeLoginClickView;
    private View getVerifyCodeClickView;
    private View verifyCodeLoginBtnClickView;
    private View picVerifyCodeClickView;
    private View returnClickView;

    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView throws if the id is absent from source, using the quoted text to
        // name the field and method in its message. castView then fails if the view is not a
        // TextView, so a mismatched layout shows up here, at bind time.
        view = Utils.findRequiredView(source, R.id.txt_register, "field 'txtRegister' and method 'onViewClicked'");
        target.txtRegister = Utils.castView(view, R.id.txt_register, "field 'txtRegister'", TextView.class);
        registerClickView = view;
        // The debouncing listener suppresses a second click that lands before the first has been
        // handled, so a quick double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view shares this same callback, so the activity has to tell them
                // apart by v.getId().
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are fetched and type-checked in one call. They are not kept
        // in a private field, because unbind has no listener to remove from them.
        target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_pwd_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_pwd_login, "field 'btnLogin'", Button.class);
        loginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_forget_password, "field 'txtForgetPassword' and method 'onViewClicked'");
        target.txtForgetPassword = Utils.castView(view, R.id.txt_forget_password, "field 'txtForgetPassword'", TextView.class);
        forgetPasswordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_verify_code_login, "field 'txtVerifyCodeLogin' and method 'onViewClicked'");
        target.txtVerifyCodeLogin = Utils.castView(view, R.id.txt_verify_code_login,
                "field 'txtVerifyCodeLogin'", TextView.class);
        verifyCodeLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtTitleLogin = Utils.findRequiredViewAsType(source, R.id.txt_title_login, "field 'txtTitleLogin'", TextView.class);
        target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
        target.edtInputVerifyCode = Utils
                .findRequiredViewAsType(source, R.id.edt_input_verify_code, "field 'edtInputVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
        // The id must point to the app's VerifyCodeBtn widget, not a plain Button, or the cast
        // fails during binding.
        target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", VerifyCodeBtn.class);
        getVerifyCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.layout_get_verify_code, "field 'layoutGetVerifyCode'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_verify_code_login, "field 'btnVerifyCodeLogin' and method 'onViewClicked'");
        target.btnVerifyCodeLogin = Utils.castView(view, R.id.btn_verify_code_login, "field 'btnVerifyCodeLogin'", Button.class);
        verifyCodeLoginBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutPwdLogin = Utils.findRequiredViewAsType(source, R.id.layout_pwd_login, "field 'layoutPwdLogin'", LinearLayout.class);
        target.edtPicVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_pic_verify_code, "field 'edtPicVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_pic_verify_code, "field 'imgPicVerifyCode' and method 'onViewClicked'");
        target.imgPicVerifyCode = Utils.castView(view, R.id.img_pic_verify_code, "field 'imgPicVerifyCode'", PicVerifyCode.class);
        picVerifyCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.jyTitleBar, "field 'jyTitleBar'", JYTitleBar.class);
        // The id btn_return is bound to the field imgReturn as an ImageView; the id and field
        // names differ, so search for both when renaming either.
        view = Utils.findRequiredView(source, R.id.btn_return, "field 'imgReturn' and method 'onViewClicked'");
        target.imgReturn = Utils.castView(view, R.id.btn_return, "field 'imgReturn'", ImageView.class);
        returnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Undoes the constructor in two passes: first every activity field is set to null, then each
     * clickable view loses its listener and its private reference.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call, or any call after target was cleared, fails here instead of touching null
        // fields.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}

        target.txtRegister = null;
        target.edtAccount = null;
        target.edtPassword = null;
        target.btnLogin = null;
        target.txtForgetPassword = null;
        target.txtVerifyCodeLogin = null;
        target.txtTitleLogin = null;
        target.edtPhoneNumber = null;
        target.edtInputVerifyCode = null;
        target.btnGetVerifyCode = null;
        target.layoutGetVerifyCode = null;
        target.btnVerifyCodeLogin = null;
        target.layoutPwdLogin = null;
        target.edtPicVerifyCode = null;
        target.imgPicVerifyCode = null;
        target.jyTitleBar = null;
        target.imgReturn = null;

        // Clearing the listener drops the anonymous callback, which captured target, so the view
        // no longer keeps the activity reachable.
        registerClickView.setOnClickListener(null);
        registerClickView = null;
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        forgetPasswordClickView.setOnClickListener(null);
        forgetPasswordClickView = null;
        verifyCodeLoginClickView.setOnClickListener(null);
        verifyCodeLoginClickView = null;
        getVerifyCodeClickView.setOnClickListener(null);
        getVerifyCodeClickView = null;
        verifyCodeLoginBtnClickView.setOnClickListener(null);
        verifyCodeLoginBtnClickView = null;
        picVerifyCodeClickView.setOnClickListener(null);
        picVerifyCodeClickView = null;
        returnClickView.setOnClickListener(null);
        returnClickView = null;

        // Cleared last so the guard at the top rejects any later call.
        this.target = null;
    }
}
