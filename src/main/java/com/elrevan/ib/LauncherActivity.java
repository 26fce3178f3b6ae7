/*
 * Start-up screen that chooses between the main screen and the login screen from values saved in
 * SharedPref. On an IO thread it reads the saved login token and, if one is present, copies it and
 * the saved user details into MemoryCache and marks the router as logged in. The boolean result
 * arrives on the main thread, which opens the next screen and finishes this one. The subscription
 * is kept so onDestroy can cancel it if the activity goes away first.
 */
package com.elrevan.ib;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.MemoryCache;
import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elrevan.ib.model.bean.LoginResult;
import com.elrevan.ib.user.activity.LoginActivity;
import com.quanonia.jyutil.JsonUtils;
import com.quanonia.jyutil.Router;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LauncherActivity extends AppCompatActivity {

    private static final String TAG = "LauncherActivity";
    /**
     * Holds the start-up read; disposed in onDestroy so the result is not delivered to a destroyed
     * activity.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QMUIStatusBarHelper.translucent(LauncherActivity.this);
        QMUIStatusBarHelper.setStatusBarLightMode(LauncherActivity.this);
        super.onCreate(savedInstanceState);
        final Context activity = LauncherActivity.this;
        // Emits exactly one value and never completes; the SharedPref reads and JSON parsing run
        // on the io scheduler, and the result is handled on the main thread.
        disposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                // Written on every launch, whatever the login state.
                SharedPref.getInstance(activity).putBoolean("CLEAR_WEBVIEW_CACHE", Boolean.valueOf(true));
                String token = SharedPref.getInstance(activity).getString("login_token", "");
                // A missing token reads as the default "" and sends the user to login; any
                // non-empty token counts as logged in, and the token is not validated here.
                if (!TextUtils.isEmpty(token)) {
                    MemoryCache.getInstance().put("login_token", token);
                    Router.getInstance().setLoggedIn(true);
                    String userInfo = SharedPref.getInstance(activity).getString("user_info", "");
                    String agentCode = SharedPref.getInstance(activity).getString("agent_code","");
                    // With a token but no saved user_info, the user still counts as logged in, but
                    // neither user_info nor agent_code is put in MemoryCache.
                    if (!TextUtils.isEmpty(userInfo)) {
                        LoginResult.UserBean userBean = JsonUtils.fromJson(userInfo, LoginResult.UserBean.class);
                        MemoryCache.getInstance().put("user_info", userBean);
                        MemoryCache.getInstance().put("agent_code",agentCode);
                    }
                    e.onNext(true);
                } else {
                    e.onNext(false);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        handleResult(aBoolean);
                    }

                    public void handleResult(boolean isLogin){
                        if (isLogin){
                            Router.getInstance().open(LauncherActivity.this,MainActivity.class);
                        }else {
                            Router.getInstance().open(LauncherActivity.this,LoginActivity.class);
                        }
                        // Passing 0,0 removes the transition animation, and finish takes the
                        // launcher off the back stack so Back does not return to it.
                        overridePendingTransition(0,0);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
