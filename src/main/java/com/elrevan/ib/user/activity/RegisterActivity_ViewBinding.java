/*
 * Wires RegisterActivity to its views. The constructor finds each view in the given root, stores
 * it in the matching activity field, and attaches listeners that forward clicks to onViewClicked
 * and checkbox changes to onAgreeProtocolChecked. Views that get a listener are also kept in
 * private fields so that unbind can detach those listeners later. unbind clears everything the
 * constructor set and works once; after it runs the target is null and a second call throws.
 */
package com.elrevan.ib.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.PicVerifyCode;
import com.elrevan.ib.common.widget.VerifyCodeBtn;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value marks the binding as
   * released.
   */
  protected T target;

  /**
   * These seven fields keep the views that received listeners. Three of them, the return button,
   * the agreement checkbox and the protocol text, have no activity field, so this class holds the
   * only reference unbind needs for them.
   */
  private View viewPicVerifyCode;

  private View viewRecommenderConfirm;

  private View viewGetVerifyCode;

  private View viewReturn;

  private View viewAgreeProtocol;

  private View viewRegisterConfirm;

  private View viewUserProtocal;

  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type, so the layout and the field declarations must change
    // together.
    target.edtInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_input_phone_number, "field 'edtInputPhoneNumber'", EditText.class);
    target.edtPicVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_pic_verify_code, "field 'edtPicVerifyCode'", EditText.class);
    target.edtInputVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_input_verify_code, "field 'edtInputVerifyCode'", EditText.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // then given the listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", VerifyCodeBtn.class);
    viewGetVerifyCode = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtInputPassword = Utils.findRequiredViewAsType(source, R.id.edt_input_password, "field 'edtInputPassword'", EditText.class);
    target.edtRecommender = Utils.findRequiredViewAsType(source, R.id.edt_recommender, "field 'edtRecommender'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_recommender_confirm, "field 'btnRecommenderConfirm' and method 'onViewClicked'");
    target.btnRecommenderConfirm = Utils.castView(view, R.id.btn_recommender_confirm, "field 'btnRecommenderConfirm'", Button.class);
    viewRecommenderConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_confirm, "field 'btnRegisterConfirm' and method 'onViewClicked'");
    target.btnRegisterConfirm = Utils.castView(view, R.id.btn_register_confirm, "field 'btnRegisterConfirm'", Button.class);
    viewRegisterConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.layoutGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.layout_get_verify_code, "field 'layoutGetVerifyCode'", RelativeLayout.class);
    target.layoutRecommender = Utils.findRequiredViewAsType(source, R.id.layout_recommender, "field 'layoutRecommender'", RelativeLayout.class);
    target.edtPwdNew1 = Utils.findRequiredViewAsType(source, R.id.edt_pwd_new1, "field 'edtPwdNew1'", EditText.class);
    target.edtPwdNew = Utils.findRequiredViewAsType(source, R.id.edt_pwd_new, "field 'edtPwdNew'", EditText.class);
    target.llAgreeProtocal = Utils.findRequiredViewAsType(source, R.id.ll_agree_protocal, "field 'llAgreeProtocal'", LinearLayout.class);
    // The two underline views are bound as plain View, so no cast is needed.
    target.viewLine4 = Utils.findRequiredView(source, R.id.view_line4, "field 'viewLine4'");
    target.viewLine6 = Utils.findRequiredView(source, R.id.view_line6, "field 'viewLine6'");
    view = Utils.findRequiredView(source, R.id.img_pic_verify_code, "field 'imgPicVerifyCode' and method 'onViewClicked'");
    target.imgPicVerifyCode = Utils.castView(view, R.id.img_pic_verify_code, "field 'imgPicVerifyCode'", PicVerifyCode.class);
    viewPicVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The agreement checkbox is cast to CompoundButton to attach its listener; a view of another
    // type would fail with ClassCastException here.
    view = Utils.findRequiredView(source, R.id.cb_agree_protocol, "method 'onAgreeProtocolChecked'");
    viewAgreeProtocol = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAgreeProtocolChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_user_protocal, "method 'onViewClicked'");
    viewUserProtocal = view;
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
    // Guards against a second unbind; the target reference is the only state that shows the first
    // call has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling these fields drops the activity's references to the bound views.
    target.edtInputPhoneNumber = null;
    target.edtPicVerifyCode = null;
    target.edtInputVerifyCode = null;
    target.btnGetVerifyCode = null;
    target.edtInputPassword = null;
    target.edtRecommender = null;
    target.btnRecommenderConfirm = null;
    target.btnRegisterConfirm = null;
    target.txtTitle = null;
    target.layoutGetVerifyCode = null;
    target.layoutRecommender = null;
    target.edtPwdNew1 = null;
    target.edtPwdNew = null;
    target.llAgreeProtocal = null;
    target.viewLine4 = null;
    target.viewLine6 = null;
    target.imgPicVerifyCode = null;

    // Each listener is removed before its view reference is dropped, so the views can no longer
    // call into the target once unbinding is done.
    viewPicVerifyCode.setOnClickListener(null);
    viewPicVerifyCode = null;
    viewRecommenderConfirm.setOnClickListener(null);
    viewRecommenderConfirm = null;
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewRegisterConfirm.setOnClickListener(null);
    viewRegisterConfirm = null;
    ((CompoundButton) viewAgreeProtocol).setOnCheckedChangeListener(null);
    viewAgreeProtocol = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewUserProtocal.setOnClickListener(null);
    viewUserProtocal = null;

    this.target = null;
  }
}
