/*
 * Backs the registration and password screens on RegisterActivity: looking up a referrer by invite
 * code, loading a picture captcha, requesting an SMS code, signing up, and changing or resetting a
 * password. The API calls share the same scheduler, transformer and lifecycle chain. All of them
 * except the referrer lookup act on the view only when the response code is the string 000. The
 * captcha runs its own RxJava chain instead, fetching the image with HttpURLConnection on an IO
 * thread, and its Disposable is handed to the view.
 */
package com.elrevan.ib.user.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.RegisterModel;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.user.RecommenderInfo;
import com.elrevan.ib.user.activity.RegisterActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends XPresent<RegisterActivity> {

    /**
     * The invite code is the only input. Whatever data arrives is passed straight to
     * showRecommender, null included.
     */
    public void loadRecommender(String inviteCode) {
        ApiServiceFactory.getUserApi().getReferrer(inviteCode)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<RecommenderInfo>>() {
                    @Override
                    protected void onFail(NetError exception) {

                    }

                    @Override
                    public void onNext(ResultModel<RecommenderInfo> recommenderInfoResultModel) {
                        RegisterPresenter.this.getV().showRecommender(recommenderInfoResultModel.getData());
                    }
                });
    }

    public void loadCaptcha(String url) {
        // The emitter produces at most one item. A decoded bitmap is emitted; a null result
        // completes the stream instead, so showPicVerifyCode is not called.
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                Bitmap bitmap = fetchBitmap(url);
                if (bitmap!=null){
                    e.onNext(bitmap);
                }else {
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        getV().showPicVerifyCode(bitmap);
                    }
                });

        // Registering the Disposable with the view hands its cleanup to the view, since this chain
        // has no bindToLifecycle step.
        getV().addDisposable(disposable);
    }

    /**
     * Blocks on network I/O, so it must run off the main thread, as loadCaptcha arranges; Android
     * rejects network access on the main thread. The connect timeout is 30000 ms, that is 30 s.
     * Any exception, including a malformed URL or an HTTP error status raised by getInputStream,
     * is printed and turned into null. decodeStream also yields null for data it cannot decode.
     */
    public Bitmap fetchBitmap(String url) {
        try
        {
            URL iconUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)iconUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setRequestMethod("GET");
            return BitmapFactory.decodeStream(conn.getInputStream());

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * mobile, type and sign go to the endpoint unchanged. The countdown starts only when the
     * response code equals 000; any other code reaching onNext is only logged.
     */
    public void sendSmsCode(String mobile, int type, String sign) {
        ApiServiceFactory.getUserApi().sendSmsCode(mobile, type, sign)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel>() {
                    @Override
                    public void onNext(ResultModel resultModel) {
                        Log.i("test","getSmsVerifyCode--------onNext------");
                        if (resultModel.getCode().equals("000")){
                            RegisterPresenter.this.getV().startVerifyCountdown();
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        Log.i("test","getSmsVerifyCode--------onFail------"+e.getMessage());
                    }
                });
    }

    /**
     * The invite code is sent under the referrer key, and type is fixed to the string 4. When the
     * code is 000, the token from the response is written to SharedPref as login_token, and only
     * then does the view close itself. No other response field is stored.
     */
    public void register(String mobile, String captcha, String password, String inviteCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("captcha", captcha);
        map.put("password", password);
        map.put("referrer", inviteCode);
        map.put("type", "4");
        ApiServiceFactory.getUserApi().signUp(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<RegisterModel>>() {
                    @Override
                    public void onNext(ResultModel<RegisterModel> signModel) {
                        Log.i("test","signUp----------onNext------"+signModel.getCode());
                        if (signModel.getCode().equals("000")){

                            SharedPref.getInstance(RegisterPresenter.this.getV()).putString("login_token", signModel.getData().getToken());
                            RegisterPresenter.this.getV().closeSelf();
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        Log.i("test","signUp----------onFail------"+e.getMessage());
                    }
                });
    }

    /**
     * Sends both password entries, as password and passwordRepeat, without comparing them locally.
     * onPasswordChanged runs only for response code 000.
     */
    public void changePassword(String account, String captcha, String pwd1, String pwd2) {
        Map<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("captcha", captcha);
        map.put("password", pwd1);
        map.put("passwordRepeat", pwd2);

        ApiServiceFactory.getUserApi().changePassword(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel>() {
                    @Override
                    public void onNext(ResultModel resultModel) {
                        Log.i("test","signUp----------onNext------"+resultModel.getCode());
                        if (resultModel.getCode().equals("000")){
                            RegisterPresenter.this.getV().onPasswordChanged();
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        Log.i("test","signUp----------onFail------"+e.getMessage());
                    }
                });


    }

    /**
     * The body is identical to changePassword; only the endpoint called differs.
     */
    public void resetPassword(String account, String captcha, String pwd1, String pwd2) {
        Map<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("captcha", captcha);
        map.put("password", pwd1);
        map.put("passwordRepeat", pwd2);

        ApiServiceFactory.getUserApi().forgetPassword(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel>() {
                    @Override
                    public void onNext(ResultModel resultModel) {
                        Log.i("test","signUp----------onNext------"+resultModel.getCode());
                        if (resultModel.getCode().equals("000")){
                            RegisterPresenter.this.getV().onPasswordChanged();
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {
                        Log.i("test","signUp----------onFail------"+e.getMessage());
                    }
                });
    }

}
