/*
 * Drives the login screen: password login, a picture captcha and an SMS code. login sends the
 * credentials plus device details. On a "000" reply that includes a user, it stores the user and
 * token in both the memory cache and shared preferences under "user_info" and "login_token", then
 * tells the view. loadCaptcha downloads an image on an IO thread through fetchBitmap and shows it
 * on the main thread. sendVerifyCode starts the view's countdown only on a "000" reply.
 */
package com.elrevan.ib.user.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.LoginResult;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.activity.LoginActivity;
import com.quanonia.jyutil.JsonUtils;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends XPresent<LoginActivity> {

    public void login(String username, String password, String devToken,int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("type", type);
        params.put("type", type);
        params.put("devType", "android");
        // devInfo joins brand, model and OS release with "|" into one string.
        params.put("devInfo", Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE);
        params.put("devToken", devToken);
        ApiServiceFactory.getUserApi()
                .login(params)
                .compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler())
                .compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               @Override
                               protected void onFail(NetError e) {
                                   // Failures go to the view's own error handler, unlike the empty
                                   // handler in sendVerifyCode.
                                   LoginPresenter.this.getV().handleRequestError(e);
                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<LoginResult> result) {
                                   LoginResult data=result.getData();
                                   // The code checked here is the one inside the payload, not the
                                   // wrapper's code. data must be non-null because getCode is
                                   // called on it directly. Any other code leaves the view
                                   // untouched.
                                   if (data.getCode().equals("000")){
                                       // Without a user, the cached entries are left as they were,
                                       // but loginSuccess still runs.
                                       if (data.getUser()!=null){
                                           // The user is kept twice: as an object in MemoryCache
                                           // for this process, and as JSON in SharedPref, which
                                           // lasts beyond it. The token follows the same pattern.
                                           // UpdateEmailPresenter reads "user_info" back from
                                           // MemoryCache.
                                           cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("user_info",data.getUser());
                                           String infoJson=JsonUtils.toJson(data.getUser());
                                           cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(LoginPresenter.this.getV()).putString("user_info",infoJson);
                                           String token=data.getToken();
                                           cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(LoginPresenter.this.getV()).putString("login_token", token);
                                           cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("login_token",token);
                                       }
                                       LoginPresenter.this.getV().loginSuccess();
                                   }
                               }
                           }
                );
    }




    /**
     * A null bitmap completes the stream without emitting, so a failed download leaves the old
     * captcha shown and raises no error.
     */
    public void loadCaptcha(final String url) {

        Observable<Bitmap> observable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = fetchBitmap(url);
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                } else {
                    emitter.onComplete();
                }
            }
        });

        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleBitmap((Bitmap) o);
                    }

                    public void handleBitmap(Bitmap bitmap) {
                        LoginPresenter.this.getV().showPicVerifyCode(bitmap);
                    }
                });
        // This chain has no bindToLifecycle. Handing the disposable to the view is how a pending
        // download can be cancelled.
        getV().addDisposable(disposable);

    }

    /**
     * Blocks on the network, so it must not run on the main thread; loadCaptcha runs it on
     * Schedulers.io. Any exception, such as a bad URL, a timeout or an HTTP error status thrown by
     * getInputStream, is printed and becomes a null return.
     */
    public Bitmap fetchBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL mUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            // The connect timeout is 30 * 1000 = 30000 milliseconds.
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestMethod("GET");
            InputStream is = conn.getInputStream();
            // decodeStream returns null for bytes it cannot decode as an image, which also ends as
            // an empty captcha.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void sendVerifyCode(String phoneNum, int type, String captcha) {
        ApiServiceFactory.getUserApi()
                .sendSmsCode(phoneNum, type, captcha)
                .compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler())
                .compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               // Failures are dropped, so the countdown simply does not start.
                               @Override
                               protected void onFail(NetError e) {

                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel result) {
                                    // Here the wrapper's own code is checked, not a payload field
                                    // as in login.
                                    if (result.getCode().equals("000")){
                                        LoginPresenter.this.getV().startCountdown();
                                    }
                               }
                           }
                );
    }
}
