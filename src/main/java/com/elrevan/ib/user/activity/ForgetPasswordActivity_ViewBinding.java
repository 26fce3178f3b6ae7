/*
 * Binds the password reset screen's views to its fields and sends taps on the back, request code
 * and save buttons to the screen's onViewClicked. The four edit texts are only looked up and
 * typed, with no listeners. The constructor throws if any id is missing from source or has the
 * wrong type, so it must run on the inflated layout. unbind clears the fields and listeners once.
 * A second call throws because target is then null.
 */
package com.elrevan.ib.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here as well as in the target's fields, so unbind can detach
   * their listeners after clearing those fields.
   */
  private View viewBtnBack;

  private View viewBtnRequestVerifyCode;

  private View viewBtnSave;

  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup so that it can be cast into the field and then
    // given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    // A debouncing listener collapses rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Fields without a click handler are found and cast in one step.
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'edtPhoneNumber'", EditText.class);
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'edtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_request_verify_code, "field 'btnRequestVerifyCode' and method 'onViewClicked'");
    target.btnRequestVerifyCode = Utils.castView(view, R.id.btn_request_verify_code, "field 'btnRequestVerifyCode'", Button.class);
    viewBtnRequestVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPassword'", EditText.class);
    target.edtNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_new_password_again, "field 'edtNewPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and this check stops a second pass from hitting the
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnBack = null;
    target.edtPhoneNumber = null;
    target.edtVerifyCode = null;
    target.btnRequestVerifyCode = null;
    target.edtNewPassword = null;
    target.edtNewPasswordAgain = null;
    target.btnSave = null;

    // The listeners are removed because each anonymous listener keeps a reference to the target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnRequestVerifyCode.setOnClickListener(null);
    viewBtnRequestVerifyCode = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

    this.target = null;
  }
}
