/*
 * Supplies XDroidMVP's network settings. These are 30-second read and connect timeouts, the
 * LogInterceptor, and a request handler that adds cookie and bearer-token headers to outgoing
 * requests. handleError releases app state and turns a NetError into user feedback; type 2 forces
 * a return to the login screen. The constructor must receive the App subclass. It stores it in a
 * static field that the handler, the interceptor and error handling all read.
 */
package com.elrevan.ib.common.api;

import android.app.Application;
import android.content.Intent;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.RequestHandler;

import com.elrevan.ib.App;
import com.elrevan.ib.user.activity.LoginActivity;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;

import java.io.File;
import java.net.HttpCookie;
import java.util.List;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络配置项
 *
 */
public class NetConfig implements NetProvider {
    /**
     * Static, so the most recently constructed NetConfig sets it for every instance and for the
     * handler's lookups.
     */
    public static App app = null;
    private final Cache cache;

    /**
     * Any Application that is not an App is rejected with an IllegalArgumentException before
     * anything is stored.
     */
    public NetConfig(Application app){
        if (!(app instanceof App)) {
            throw new IllegalArgumentException("类型不匹配");
        }
        this.app = (App)app;
        File cacheFile = ((App)app).getCacheDir();
        // 10 * 1024 * 1024 = 10485760 bytes, placed in the app's cache directory.
        this.cache = new Cache(cacheFile, 10 * 1024 * 1024); //10Mb
    }


    @Override
    public boolean configLogEnable() {
        return false;
    }

    @Override
    public boolean dispatchProgressEnable() {
        return false;
    }


    @Override
    public Cache configCache() {
        // No HTTP cache is handed to the client.
        return null;
    }

    @Override
    public long configReadTimeoutMills() {
        // 1000 * 30 milliseconds, i.e. 30 seconds; the connect timeout below uses the same value.
        return 1000 * 30;
    }

    @Override
    public long configConnectTimeoutMills() {
        return 1000 * 30;
    }

    @Override
    public Interceptor[] configInterceptors() {
        // Each call builds a new LogInterceptor around the static app, so it relies on the
        // constructor having run first.
        return new Interceptor[] { new LogInterceptor(app) };
    }

    @Override
    public CookieJar configCookie() {
        return null;
    }

    @Override
    public void configHttps(OkHttpClient.Builder builder) {

    }

    @Override
    public RequestHandler configHandler() {
        return new RequestHandler() {

            @Override
            public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
                // An empty stored token means no Authorization header is added.
                String token = SharedPref.getInstance(app).getString("login_token","");//已登录授权请求时传入
                Request.Builder tokenBuilder = request.newBuilder();
                if(App.getCookieManager() != null) {
                    List<HttpCookie> httpCookies = App.getCookieManager().getCookieStore().getCookies();
                    // header() replaces any existing Cookie header rather than adding a second
                    // one.
                    tokenBuilder.header("Cookie", cookiesToHeader(httpCookies));
                }
                if (!token.equals("")) {
                    tokenBuilder.header("Authorization", "Bearer " + token);
                }
                return  tokenBuilder.build();
            }

            @Override
            public Response onAfterRequest(Response response, Interceptor.Chain chain) {
                return response;
            }
        };
    }

    /**
     * Joins cookies as name=value pairs separated by "; ". For example, a=1 and b=2 give a=1; b=2,
     * and an empty list gives an empty string.
     */
    private String cookiesToHeader(List<HttpCookie> httpCookies){
        StringBuilder header = new StringBuilder();
        int i = 0;
        int count = httpCookies.size();

        while (i < count) {
            if (i > 0) {
                header.append("; ");
            }
            HttpCookie currentCookie = httpCookies.get(i);
            header.append(currentCookie.getName());
            header.append('=');
            header.append(currentCookie.getValue());

            ++i;
        }
        return header.toString();
    }
    @Override
    public boolean handleError(NetError e) {
        // release() runs for every error, before the type is checked.
        app.release();
        // Type 2 shows a toast, clears the token and opens LoginActivity in a new task, but only
        // when an activity is current.
        if (e.getType() == 2) {
            if (app.currentActivity != null) {
                ToastUtils.showToast("您当前账号已在其它设备登录");
                SharedPref.getInstance(app.currentActivity).putString("login_token", "");
                Router.getInstance().setLoggedIn(false);
                Intent intent = new Intent(app.currentActivity, LoginActivity.class);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Router.getInstance().open(app.currentActivity, intent);
            }
        } else if(e.getMessage().contains("401")){
            ToastUtils.showToast("已在其它设备登录，请重新登录");
        }else if(e.getType() ==1) {
            ToastUtils.showToast("无网络链接");
            return false;
        }else {
            ToastUtils.showToast(e.getMessage());//默认错误
        }

        return false;
    }
}
