/*
 * Binds VerifyCodeLoginActivity's views: the constructor assigns all six fields from the source
 * view, gives the three buttons debouncing listeners that call onViewClicked, and keeps those
 * buttons in private fields. unbind, which may run only once, nulls the six fields, detaches the
 * three listeners and releases the target.
 */
package com.elrevan.ib.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class VerifyCodeLoginActivity_ViewBinding<T extends VerifyCodeLoginActivity> implements Unbinder {
  /**
   * Null marks the binding as already cleared; unbind checks it before doing anything.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener attached in the constructor.
   */
  private View viewBack;

  private View viewGetVerifyCode;

  private View viewLoginConfirm;

  public VerifyCodeLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent; castView then
    // throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    viewBack = view;
    // The listener forwards the clicked view, and onViewClicked tells the buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two inputs and the label get no listener, so no extra view reference is kept for them.
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'edtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", Button.class);
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_confirm, "field 'btnLoginConfirm' and method 'onViewClicked'");
    target.btnLoginConfirm = Utils.castView(view, R.id.btn_login_confirm, "field 'btnLoginConfirm'", Button.class);
    viewLoginConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtForgetPassword = Utils.findRequiredViewAsType(source, R.id.txt_forget_password, "field 'txtForgetPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.edtPhoneNumber = null;
    target.edtVerifyCode = null;
    target.btnGetVerifyCode = null;
    target.btnLoginConfirm = null;
    target.txtForgetPassword = null;

    // Each removed listener had captured the activity, so detaching them lets the views stop
    // referring to it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewLoginConfirm.setOnClickListener(null);
    viewLoginConfirm = null;

    this.target = null;
  }
}
