/*
 * Drives one screen that serves three flows picked by the "view_type" extra: new user registration
 * (0), password recovery (1) and password change (2). initData reads the extra and requests the
 * captcha image, and onResume then shapes the layout and sets the SMS code type for the chosen
 * flow. Clicks and the agreement checkbox are routed by onViewClicked and onAgreeProtocolChecked.
 * The confirm button runs the Saripaar validator, whose success callback picks the presenter call
 * by the title text. The public methods at the end update the screen or close it, and getP() is
 * cast to RegisterPresenter throughout because newP creates one.
 */
package com.elrevan.ib.user.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.common.widget.PicVerifyCode;
import com.elrevan.ib.common.widget.VerifyCodeBtn;
import com.elrevan.ib.home.dialog.RecommenderDialog;
import com.elrevan.ib.model.bean.PersonInfoBean;
import com.elrevan.ib.model.bean.user.RecommenderInfo;
import com.elrevan.ib.user.presenter.RegisterPresenter;
import com.quanonia.jyutil.ToastUtils;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.List;

public class RegisterActivity extends XActivity implements Validator.ValidationListener {
    @Order(1)
    @NotEmpty(messageResId = R.string.phone_null)
    @Length(min = 11, max = 11, messageResId = R.string.phone_length_error)
    @BindView(R.id.edt_input_phone_number)
    EditText edtInputPhoneNumber;
    /**
     * Stays 0 until onResume runs and is passed unchanged to sendSmsCode; a view_type outside 0 to
     * 2 also leaves it at 0.
     */
    private int verifyCodeType;//获取短信验证码类型，4=注册，5=找回/修改密码
    /**
     * A new dialog is created and assigned here each time showRecommender runs.
     */
    private RecommenderDialog recommenderDialog;
    /**
     * Created in initData with this activity as both the annotated target and the listener.
     */
    private Validator validator;
    @BindView(R.id.btn_get_verify_code)
    VerifyCodeBtn btnGetVerifyCode;
    @Order(2)
    @NotEmpty(messageResId = R.string.pic_verify_code_null)
    @BindView(R.id.edt_pic_verify_code)
    EditText edtPicVerifyCode;
    @BindView(R.id.img_pic_verify_code)
    PicVerifyCode imgPicVerifyCode;
    @Order(3)
    @NotEmpty(messageResId = R.string.sms_verify_code_null)
    @BindView(R.id.edt_input_verify_code)
    EditText edtInputVerifyCode;

    @Order(4)
    @NotEmpty(messageResId = R.string.pwd_null)
    @BindView(R.id.edt_input_password)
    EditText edtInputPassword;

    /**
     * These rules mirror the manual checks in the btn_recommender_confirm branch of onViewClicked,
     * so a change to one should be made to both.
     */
    @Order(5)
    @NotEmpty(messageResId = R.string.recommender_null)
    @Length(min = 11, max = 11, messageResId = R.string.recommender_length_error)
    @BindView(R.id.edt_recommender)
    EditText edtRecommender;
    @BindView(R.id.btn_recommender_confirm)
    Button btnRecommenderConfirm;

    @BindView(R.id.btn_register_confirm)
    Button btnRegisterConfirm;

    @BindView(R.id.txt_title)
    TextView txtTitle;//顶部标题

    @BindView(R.id.layout_get_verify_code)
    RelativeLayout layoutGetVerifyCode;//获取验证码布局

    @BindView(R.id.layout_recommender)
    RelativeLayout layoutRecommender;//推荐人布局

    /**
     * Orders 6 and 7 put the two new-password fields after the registration fields in error order.
     */
    @Order(6)
    @NotEmpty(messageResId = R.string.new_pwd_null)
    @BindView(R.id.edt_pwd_new1)
    EditText edtPwdNew1;//重新输入新密码

    @Order(7)
    @NotEmpty(messageResId = R.string.pwd_null)
    @BindView(R.id.edt_pwd_new)
    EditText edtPwdNew;//新密码

    @BindView(R.id.ll_agree_protocal)
    LinearLayout llAgreeProtocal;//服务协议布局

    /**
     * Read once from the intent in initData; it is 0 when the extra is absent, which selects
     * registration.
     */
    private int viewType;

    @BindView(R.id.view_line4)
    View viewLine4;//输入密码 下划线
    @BindView(R.id.view_line6)
    View viewLine6;

    @Override
    public int getLayoutId() {
        return R.layout.layout_register_new;
    }


    @Override
    public Object newP() {
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化InputValidator
        validator = new Validator(this);
        validator.setValidationListener(this);

        viewType = getIntent().getIntExtra("view_type", 0);
        //初始化图片验证码
        ((RegisterPresenter) getP()).loadCaptcha(PicVerifyCode.CAPTCHA_URL);
    }

    @Override
    public boolean useStatusBarColor() {
        return false;
    }

    public RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 0=注册，1=找回密码，2=修改密码
        if (viewType == 0) {
            // Mode setup runs on every resume, not only the first, so returning to the screen
            // reapplies the same visibility and text.
            setupRegisterMode();
            verifyCodeType = 4;
        } else if (viewType == 1) {
            // The title text set here is also the key that onValidationSucceeded switches on, so
            // these strings must stay identical to the case labels there.
            setupPasswordMode("找回密码");
            verifyCodeType = 5;
        } else if (viewType == 2) {
            setupPasswordMode("修改密码");
            // The change flow takes the phone number from the profile cached in memory under
            // USER_PROFILE and disables the field, so that number cannot be edited.
            PersonInfoBean profile = (PersonInfoBean) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("USER_PROFILE");
            edtInputPhoneNumber.setText(profile.getMobile());
            edtInputPhoneNumber.setEnabled(false);
            verifyCodeType = 5;
        }
    }


    /**
     * 设置找回/修改密码界面
     */
    private void setupPasswordMode(String strTitle) {
        txtTitle.setText(strTitle);
        // Hides the recommender row and the single password field, and shows both new-password
        // fields in their place.
        layoutRecommender.setVisibility(View.GONE);
        edtInputPassword.setVisibility(View.GONE);
        viewLine4.setVisibility(View.GONE);//输入密码 下划线
        edtPwdNew1.setVisibility(View.VISIBLE);
        edtPwdNew.setVisibility(View.VISIBLE);
        btnRegisterConfirm.setText("保存");
        // INVISIBLE rather than GONE keeps the space of the agreement row in the layout.
        llAgreeProtocal.setVisibility(View.INVISIBLE);
    }


    /**
     * 设置注册界面
     */
    private void setupRegisterMode() {
        txtTitle.setText("新用户注册");
        // Puts the img_pwd icon at the start edge of the password field, spaced by
        // edt_drawable_padding.
        edtInputPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.img_pwd), null, null, null);//添加左侧图标
        edtInputPassword.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.edt_drawable_padding));
        edtInputPassword.setHint("请输入您的密码");
        layoutRecommender.setVisibility(View.VISIBLE);

        edtPwdNew.setVisibility(View.GONE);
        viewLine6.setVisibility(View.GONE);//输入新密码的下划线
        btnRegisterConfirm.setText("注册");
    }

    @OnClick({R.id.btn_get_verify_code, R.id.btn_recommender_confirm, R.id.btn_register_confirm, R.id.img_pic_verify_code, R.id.btn_return, R.id.txt_user_protocal})
    public void onViewClicked(View view) {
        String strInputPhoneNumber;
        String strVerifyPictureCode;
        switch (view.getId()) {
            // Here the phone number and captcha are only checked for emptiness; length is left to
            // the validator, so an 8-digit phone still reaches sendSmsCode with the current
            // verifyCodeType.
            case R.id.btn_get_verify_code://获取短信验证码

                strInputPhoneNumber = edtInputPhoneNumber.getText().toString();
                strVerifyPictureCode = edtPicVerifyCode.getText().toString();
                if (strInputPhoneNumber.equals("")) {
                    ToastUtils.showToast(getResources().getString(R.string.phone_null));
                } else if (strVerifyPictureCode.equals("")) {
                    ToastUtils.showToast(getResources().getString(R.string.pic_verify_code_null));
                } else {
                    ((RegisterPresenter) getP()).sendSmsCode(strInputPhoneNumber, verifyCodeType, strVerifyPictureCode);
                }
                break;
            // Example: "1380013" has 7 characters and shows recommender_length_error; an entry of
            // exactly 11 characters is passed to loadRecommender.
            case R.id.btn_recommender_confirm://推荐人确认
                String strRecommender = edtRecommender.getText().toString();
                if (strRecommender.equals("")) {
                    ToastUtils.showToast(getResources().getString(R.string.recommender_null));
                } else if (strRecommender.length() != 11) {
                    ToastUtils.showToast(getResources().getString(R.string.recommender_length_error));
                } else {
                    ((RegisterPresenter) getP()).loadRecommender(strRecommender);
                }

                break;
            // Tapping the image reloads the captcha from the same URL and gives a fresh picture.
            case R.id.img_pic_verify_code://获取图片验证码-刷新
                ((RegisterPresenter) getP()).loadCaptcha(PicVerifyCode.CAPTCHA_URL);
                break;
            case R.id.btn_return://返回
                finish();
                break;
            // Runs the annotated checks; the result comes back through onValidationSucceeded or
            // onValidationFailed, not as a return value.
            case R.id.btn_register_confirm://注册/保存
                /**
                 * 校验输入数据
                 */
                validator.validate();
                break;

            case R.id.txt_user_protocal:
                WebActivity.start(this, UrlConstants.registerAgreementUrl, "服务协议");
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged(R.id.cb_agree_protocol)
    void onAgreeProtocolChecked(CompoundButton button, boolean checked) {
        // The confirm button works only while the agreement box is ticked, and the background swap
        // gives it the disabled look.
        if (checked) {
            btnRegisterConfirm.setEnabled(true);
            btnRegisterConfirm.setBackground(getResources().getDrawable(R.drawable.bg_btn_login));
        } else {
            btnRegisterConfirm.setEnabled(false);
            btnRegisterConfirm.setBackground(getResources().getDrawable(R.drawable.bg_register_unenable));
        }
    }


    @Override
    public void onValidationSucceeded() {
        // All five fields are read in every mode, and each branch below uses only the fields its
        // flow needs.
        String strPhone = edtInputPhoneNumber.getText().toString();
        String strVerifyCode = edtInputVerifyCode.getText().toString();
        String strPwd = edtInputPassword.getText().toString();
        String strNewPwd = edtPwdNew.getText().toString();
        String strConfirmPwd = edtPwdNew1.getText().toString();

        // Dispatches on the title set in onResume, and a title matching none of the three strings
        // does nothing. Example: recovery mode shows 找回密码 and calls resetPassword with the new
        // password and its confirmation.
        switch (txtTitle.getText().toString()) {
            case "新用户注册":
                String strRecommender = edtRecommender.getText().toString();
                ((RegisterPresenter) getP()).register(strPhone, strVerifyCode, strPwd, strRecommender);
                break;
            case "找回密码":
                ((RegisterPresenter) getP()).resetPassword(strPhone, strVerifyCode, strNewPwd, strConfirmPwd);
                break;
            case "修改密码":
                ((RegisterPresenter) getP()).changePassword(strPhone, strVerifyCode, strNewPwd, strConfirmPwd);
                break;
            default:
                break;
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // The loop breaks after the first error, so a single toast appears, for the failing field
        // with the lowest @Order; getCollatedErrorMessage joins the messages of every rule that
        // field failed.
        for (ValidationError error : errors) {
            String message = error.getCollatedErrorMessage(this);
            ToastUtils.showToast(message);
            break;
        }
    }

    public void closeSelf() {
        finish();
    }

    public void showRecommender(RecommenderInfo recommenderInfo) {
        // showNow commits the dialog at once, so it is attached before showRecommender fills in
        // the data.
        recommenderDialog = new RecommenderDialog();
        recommenderDialog.showNow(getSupportFragmentManager(), "recommender_dialog");
        recommenderDialog.showRecommender(recommenderInfo);

    }

    public void startVerifyCountdown() {
        btnGetVerifyCode.startCountdown();
    }

    public void showPicVerifyCode(Bitmap bitmap) {
        imgPicVerifyCode.setImageBitmap(bitmap);
    }

    public void onPasswordChanged() {
        finish();
        ToastUtils.showToast("修改成功");
    }
}
