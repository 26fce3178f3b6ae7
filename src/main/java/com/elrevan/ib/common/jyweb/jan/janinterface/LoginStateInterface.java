/*
 * Handles the page's signal that the session has ended. On the main thread it warns the user,
 * clears the stored token, marks the Router as logged out and restarts the app at the login
 * screen.
 */
package com.elrevan.ib.common.jyweb.jan.janinterface;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elrevan.ib.common.jyweb.JYWebView;
import com.elrevan.ib.user.activity.LoginActivity;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;

public class LoginStateInterface {
    private JYWebView jyWebView;

    private Handler deliver = new Handler(Looper.getMainLooper());

    private Context context;

    public LoginStateInterface(JYWebView jyWebView, Context context) {
        this.jyWebView = jyWebView;
        this.context = context;
    }


    /**
     * 退出登录
     */
    @JavascriptInterface
    public void unLogin() {
        // The token is overwritten with an empty string and the login flag cleared before
        // navigation, so the login screen starts from a logged-out state.
        deliver.post(() -> {
            ToastUtils.showToast("您当前账号已在其它设备登录");
            SharedPref.getInstance(context).putString("login_token", "");
            Router.getInstance().setLoggedIn(false);

            Intent intent = new Intent(context, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK discards the existing back stack, so Back cannot
            // return to logged-in screens. NEW_TASK also lets the start succeed when the context
            // is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Router.getInstance().open(context, intent);
        });
    }
    
}
