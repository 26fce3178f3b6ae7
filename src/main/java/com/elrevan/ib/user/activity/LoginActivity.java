/*
 * Login screen with two modes: password login, checked by Saripaar annotations, and SMS code
 * login, which needs a phone number and a picture captcha first. Both modes send their requests to
 * LoginPresenter. loginSuccess, showPicVerifyCode and startCountdown are the public entry points
 * for those results. The current mode lives in the texts of txtTitleLogin and txtVerifyCodeLogin,
 * and switchLoginMode keeps those texts and the panels in step. At startup the screen also fetches
 * version info from the server. A newer required or optional version opens a dialog whose upgrade
 * button downloads the APK, ProgressChecker polls progress once a second through handler into
 * InstallApkDialog, and reaching 100 offers installApk.
 */
package com.elrevan.ib.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.MainActivity;
import com.elrevan.ib.R;
import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.common.callback.Callback;
import com.elrevan.ib.common.widget.PicVerifyCode;
import com.elrevan.ib.common.widget.VerifyCodeBtn;
import com.elrevan.ib.home.dialog.InstallApkDialog;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.VersionBean;
import com.elrevan.ib.user.presenter.LoginPresenter;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.DeviceId;
import com.quanonia.jyutil.DownloadListener;
import com.quanonia.jyutil.FileDownloader;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;
import com.quanonia.jyutil.VersionUtils;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.io.File;
import java.util.List;

/**
 * 登录页面
 */
public class LoginActivity extends XActivity implements Validator.ValidationListener {

    /**
     * One runnable is reused for every poll, so handler.removeCallbacksAndMessages(null) cancels
     * whichever poll is pending.
     */
    private ProgressChecker progressChecker = new ProgressChecker();
    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;
    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.edt_pic_verify_code)
    EditText edtPicVerifyCode;
    @BindView(R.id.img_pic_verify_code)
    PicVerifyCode imgPicVerifyCode;
    @BindView(R.id.btn_get_verify_code)
    VerifyCodeBtn btnGetVerifyCode;
    @BindView(R.id.layout_get_verify_code)
    RelativeLayout layoutGetVerifyCode;
    @BindView(R.id.edt_input_verify_code)
    EditText edtInputVerifyCode;
    @BindView(R.id.btn_return)
    ImageView imgReturn;
    @BindView(R.id.edt_account)
    @Order(1)
    @NotEmpty(messageResId = R.string.account_null)
    EditText edtAccount;
    @BindView(R.id.edt_password)
    @Order(2)
    @NotEmpty(messageResId = R.string.pwd_null)
    EditText edtPassword;
    @BindView(R.id.layout_pwd_login)
    LinearLayout layoutPwdLogin;
    @BindView(R.id.btn_pwd_login)
    Button btnLogin;
    @BindView(R.id.btn_verify_code_login)
    Button btnVerifyCodeLogin;
    @BindView(R.id.txt_forget_password)
    TextView txtForgetPassword;
    @BindView(R.id.txt_register)
    TextView txtRegister;
    @BindView(R.id.txt_title_login)
    TextView txtTitleLogin;
    @BindView(R.id.txt_verify_code_login)
    TextView txtVerifyCodeLogin;

    private Validator validator;
    private InstallApkDialog installDialog;
    /**
     * Set only by downloadApk. ProgressChecker and installApk read it and rely on a download
     * having been started.
     */
    private FileDownloader apkDownloader;

    private String loginMode;

    // Posts the download progress to the handler and polls again every second until it reaches
    // 100, the download fails or the screen is destroyed
    private class ProgressChecker implements Runnable {
        @Override
        public void run() {
            // Example: progress 40 sends what 1001 with arg1 40 and queues the next check one
            // second later. Progress 100 sends a final message and queues nothing.
            int progress = apkDownloader.getProgress();
            Message message = Message.obtain();
            message.what = 1001;
            message.arg1 = progress;
            handler.sendMessage(message);
            if (progress != 100) {
                handler.postDelayed(progressChecker, 1000);
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages and posted
     * polls run on the UI thread where the dialog can be updated.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1001) {
                // Only code 1001 is handled. A value of 100 swaps the progress display for the
                // install prompt instead of setting the bar.
                if (message.arg1 == 100) {
                    installDialog.showInstallPrompt();
                } else {
                    installDialog.setProgress(message.arg1);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public Object newP() {
        return createPresenter();
    }

    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The Validator reads this activity's annotated fields, and validate() later reports
        // through onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);
        ((LoginPresenter) getP()).loadCaptcha(PicVerifyCode.CAPTCHA_URL);

        // The arrow is hidden while the toggle label offers code login, which means the password
        // panel is showing, as in showPasswordMode.
        if (txtVerifyCodeLogin.getText().toString().equals("验证码登录")) {
            imgReturn.setVisibility(View.INVISIBLE);
        } else {
            imgReturn.setVisibility(View.VISIBLE);
        }

        // Both credential fields start empty each time initData runs.
        edtAccount.setText("");
        edtPassword.setText("");

        // The version check runs every time this screen is initialised.
        checkVersion();
    }

    /**
     * Marks the router as logged in and opens MainActivity with an INTENT_FROM extra naming this
     * screen. finish then takes the login screen off the back stack.
     */
    public void loginSuccess() {
        Router.getInstance().setLoggedIn(true);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("INTENT_FROM", "loginActivity");
        Router.getInstance().open(context, intent);
        finish();
    }

    @Override
    public boolean useStatusBarColor() {
        return false;
    }

    public void handleRequestError(cn.droidlover.xdroidmvp.net.NetError e) {

    }

    @OnClick({R.id.btn_get_verify_code, R.id.txt_verify_code_login, R.id.txt_forget_password,
            R.id.btn_verify_code_login, R.id.btn_return, R.id.btn_pwd_login, R.id.txt_register, R.id.img_pic_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_verify_code:
                // The keyboard is hidden before any request in each login related branch.
                com.litesuits.common.utils.InputMethodUtils.hideSoftInput(context);
                // The phone is checked before the captcha text. The code is requested only when
                // both are non-empty, with 1 as the second argument.
                if (edtPhoneNumber.getText().toString().equals("")) {
                    ToastUtils.showToast(getResources().getString(R.string.phone_null));
                } else {
                    if (edtPicVerifyCode.getText().toString().equals("")) {
                        ToastUtils.showToast(getResources().getString(R.string.pic_verify_code_null));
                    } else {
                        String phone = edtPhoneNumber.getText().toString();
                        String picVerifyCode = edtPicVerifyCode.getText().toString();
                        ((LoginPresenter) getP()).sendVerifyCode(phone, 1, picVerifyCode);
                    }
                }
                break;
            case R.id.btn_verify_code_login:
                com.litesuits.common.utils.InputMethodUtils.hideSoftInput(context);
                // Code login sends the phone and code with no local empty check, along with the
                // device UUID and a last argument of 1, where password login passes 2.
                String phone = edtPhoneNumber.getText().toString();
                String verifyCode = edtInputVerifyCode.getText().toString();
                ((LoginPresenter) getP()).login(phone, verifyCode, DeviceId.getInstance().getDeviceUuid(context), 1);
                break;
            case R.id.btn_pwd_login:
                com.litesuits.common.utils.InputMethodUtils.hideSoftInput(context);
                // The login request is not sent here: validation reports back, and
                // onValidationSucceeded sends it.
                validator.validate();
                break;
            // The back arrow always returns to password mode.
            case R.id.btn_return:
                loginMode = "密码登录";
                switchLoginMode("密码登录", "验证码登录");
                break;
            case R.id.txt_verify_code_login:
                // The toggle reads its own label to choose a direction: the code login label
                // switches to the code panel and relabels itself to password login, and the other
                // label switches back.
                if (txtVerifyCodeLogin.getText().equals("验证码登录")) {
                    switchLoginMode("验证码登录", "密码登录");
                    loginMode = "验证码登录";
                } else {
                    loginMode = "密码登录";
                    switchLoginMode("密码登录", "验证码登录");
                }
                break;
            case R.id.txt_forget_password:
                // Forgot password and register open the same RegisterActivity, told apart only by
                // a view_type extra of 1 or 0.
                Router.getInstance().
                        putExtra("view_type", 1).
                        open(this, RegisterActivity.class);
                break;
            case R.id.txt_register:
                Router.getInstance().
                        putExtra("view_type", 0).
                        open(this, RegisterActivity.class);
                break;
            // Each tap on the captcha image loads a fresh one.
            case R.id.img_pic_verify_code:
                ((LoginPresenter) getP()).loadCaptcha(PicVerifyCode.CAPTCHA_URL);
                break;
        }
    }

    private void showVerifyCodeMode() {
        layoutGetVerifyCode.setVisibility(View.VISIBLE);
        layoutPwdLogin.setVisibility(View.GONE);
        btnVerifyCodeLogin.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.GONE);
        imgReturn.setVisibility(View.VISIBLE);
    }

    private void showPasswordMode() {
        layoutGetVerifyCode.setVisibility(View.GONE);
        layoutPwdLogin.setVisibility(View.VISIBLE);
        btnVerifyCodeLogin.setVisibility(View.GONE);
        btnLogin.setVisibility(View.VISIBLE);
        imgReturn.setVisibility(View.INVISIBLE);
    }


    /**
     * The title picks the panel. Any title other than the two labels changes the texts but leaves
     * every view's visibility as it was.
     */
    private void switchLoginMode(String title, String buttonText) {
        txtTitleLogin.setText(title);
        txtVerifyCodeLogin.setText(buttonText);
        switch (title) {
            case "密码登录":
                showPasswordMode();
                break;
            case "验证码登录":
                showVerifyCodeMode();
                break;
        }
    }

    @Override
    public void onValidationSucceeded() {
        String account = edtAccount.getText().toString();
        String password = edtPassword.getText().toString();
        ((LoginPresenter) getP()).login(account, password, DeviceId.getInstance().getDeviceUuid(context), 2);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            String message = error.getCollatedErrorMessage(this);
            ToastUtils.showToast(message);
            break;
        }
    }

    public void showPicVerifyCode(Bitmap bitmap) {
        imgPicVerifyCode.setImageBitmap(bitmap);
    }

    public void startCountdown() {
        btnGetVerifyCode.startCountdown();
    }

    /**
     * The compose chain applies XApi's scheduler and response transformer. bindToLifecycle ends
     * the subscription with the activity, so a late reply does not reach a destroyed screen.
     */
    public void checkVersion() {
        ApiServiceFactory.getUserApi().getVersion()
            .compose(XApi.getScheduler())
            .compose(XApi.getApiTransformer())
            .compose(this.bindToLifecycle())
            .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber<ResultModel<VersionBean>>() {

                @Override
                public void onNext(ResultModel<VersionBean> resultModel) {
                    handleResult(resultModel);
                }

                @Override
                protected void onFail(cn.droidlover.xdroidmvp.net.NetError e) {

                }

                public void handleResult(ResultModel<VersionBean> resultModel) {
                    VersionBean versionBean = resultModel.getData();
                    handleVersion(versionBean);
                }
            });
    }

    /**
     * The forced check uses getSafety and the optional check uses getVersion. When both are newer
     * only the forced dialog opens, and when neither is newer nothing is shown.
     */
    public void handleVersion(VersionBean versionBean) {
        boolean isForcedUpdate = VersionUtils.isNewerVersion("2.1.1", versionBean.getSafety());
        boolean isOptionalUpdate = VersionUtils.isNewerVersion("2.1.1", versionBean.getVersion());
        //强制更新判断
        if (isForcedUpdate) {
            showForceUpdateDialog(versionBean);
        } else if (isOptionalUpdate) {
            showOptionalUpdateDialog(versionBean);
        }
    }

    /**
     * The dialog cannot be cancelled and has only an upgrade action. Without a download URL it
     * stays open and shows a toast.
     */
    private void showForceUpdateDialog(final VersionBean versionBean) {

        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this.context)
                .setTitle("检查到新版本，是否更新")
                .setMessage(versionBean.getDesc())
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .addAction("升级", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        if (!TextUtils.isEmpty(versionBean.getDownloadUrl())) {
                            dialog.dismiss();
                            downloadApk(versionBean.getDownloadUrl());
                        }else{
                            ToastUtils.showToast("请到官网下载最新App");
                        }

                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Exit just dismisses. Upgrade also clears the stored login_token and the router's logged-in
     * flag after starting the download.
     */
    private void showOptionalUpdateDialog(final VersionBean versionBean) {
        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this.context)
                .setTitle("检查到新版本，是否更新")
                .setMessage(versionBean.getDesc())
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .addAction("退出", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("升级", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        if (!TextUtils.isEmpty(versionBean.getDownloadUrl())) {
                            dialog.dismiss();
                            downloadApk(versionBean.getDownloadUrl());
                            cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(LoginActivity.this.context).putString("login_token", "");
                            Router.getInstance().setLoggedIn(false);

                        }else{
                            ToastUtils.showToast("请到官网下载最新App");
                        }
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Each call replaces apkDownloader. onPrepare creates the dialog before it starts polling, so
     * the dialog exists when the first progress message arrives.
     */
    private void downloadApk(String url) {
        apkDownloader = new FileDownloader(context, url);
        apkDownloader.setListener(new DownloadListener() {
            @Override
            public void onPrepare() {
                installDialog = new InstallApkDialog();
                installDialog.show(getSupportFragmentManager(), "install_apk");
                handler.post(progressChecker);
                Log.e("onProgress", "percentage:");
                // The dialog's install action runs installApk, which reads the saved path of the
                // current downloader.
                installDialog.setInstallListener(new Callback() {
                    @Override
                    public void run() {
                        installApk();
                    }
                });
            }

            @Override
            public void onSuccess(String savePath) {
                Log.e("onProgress", "onSuccess");
            }

            @Override
            public void onFailed(Throwable e) {
                Log.e("onFailed", "onFailed", e);
                // Stops the progress polls, closes the progress dialog and offers the update again.
                handler.removeCallbacksAndMessages(null);
                installDialog.dismissAllowingStateLoss();
                ToastUtils.showToast(e.getMessage());
                checkVersion();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // A download still running keeps no progress poll alive past this screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * From Android N a file URI cannot be handed to another app, so a content URI comes from the
     * FileProvider authority packageName plus ".fileprovider" with read permission granted. Older
     * versions use the file URI directly. The package archive MIME type lets the system installer
     * open it.
     */
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkDownloader.getSavedPath()));
        } else {
            data = Uri.fromFile(new File(apkDownloader.getSavedPath()));
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
