/*
 * Application subclass that sets up process-wide services once at startup. A static block
 * registers default header, footer and initializer builders with SmartRefreshLayout when the class
 * loads, before any layout is built. onCreate then stores the context, tracks the latest created
 * activity, configures routing, networking and image placeholders, and registers with the WeChat
 * SDK. It also installs a JVM-wide cookie store and initialises Realm. Other code reaches the
 * cookie store through the static getCookieManager.
 */
package com.elrevan.ib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import cn.droidlover.xdroidmvp.BaseApplication;

import com.elrevan.ib.common.api.NetConfig;
import com.elrevan.ib.user.activity.LoginActivity;
import com.quanonia.jyutil.AppContext;
import com.quanonia.jyutil.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.realm.Realm;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class App extends BaseApplication {

    /**
     * Set in onCreate; it stays null until the application object has been created.
     */
    private static Context appContext;
    /**
     * Holds the activity most recently created; only onActivityCreated changes it, so returning to
     * an older activity does not update it.
     */
    public Activity currentActivity = null;
    /**
     * Created once in onCreate and also installed as the default CookieHandler, so the cookies it
     * holds are the ones java.net connections send and receive.
     */
    private static CookieManager cookieManager;

    static {
        // Runs when App is loaded, so these defaults are in place before any SmartRefreshLayout
        // asks for a header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.gray_color_background, R.color.color_999999); //全局设置主题颜色
                ClassicsHeader header = new ClassicsHeader(context);
                header.setTextSizeTitle(14f);
                header.setTextSizeTime(12f);
                return header;
            }
        });
        /**设置全局的Footer构建器**/
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, R.color.color_999999); //全局设置主题颜色
                ClassicsFooter footer = new ClassicsFooter(context).setDrawableSize(20.0f);
                footer.setTextSizeTitle(14f);
                return footer;
            }
        });
        /**
         *设置全局初始化器
         */
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                // Turns off loading more automatically on reaching the bottom, so load-more needs
                // an explicit pull-up.
                layout.setEnableAutoLoadMore(false);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the calls below, which read appContext for the status bar colour and for
        // Realm.
        appContext = this;
        AppContext.init(this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                      @Override
                      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                          // Only creation is tracked; the remaining callbacks do nothing.
                          currentActivity = activity;
                      }
                      @Override
                      public void onActivityStarted(Activity activity) {

                      }
                      @Override
                      public void onActivityResumed(Activity activity) {

                      }
                      @Override
                      public void onActivityPaused(Activity activity) {

                      }
                      @Override
                      public void onActivityStopped(Activity activity) {

                      }
                      @Override
                      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                      }
                      @Override
                      public void onActivityDestroyed(Activity activity) {

                      }
                  });
        Router.getInstance().setLoginActivity(LoginActivity.class);

        cn.droidlover.xdroidmvp.net.XApi.registerProvider(new NetConfig(this));
        cn.droidlover.xdroidmvp.XDroidConf.setLogEnabled(true);
        cn.droidlover.xdroidmvp.XDroidConf.setStatusBarColor(ContextCompat.getColor(appContext, R.color.colorPrimary), 100);
        cn.droidlover.xdroidmvp.XDroidConf.IL_LOADING_RES = R.mipmap.logo;
        cn.droidlover.xdroidmvp.XDroidConf.IL_ERROR_RES = R.mipmap.logo;
        // createWXAPI builds the API object, and registerApp with the same app ID has to follow
        // before the SDK is used.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        cookieManager = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the host that sent them
        // and rejects cookies set for other domains.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        // As the process default, this one store is shared by all connections that use java.net
        // cookie handling.
        CookieHandler.setDefault(cookieManager);

        // Realm.init has to run before any Realm instance is opened, so it is done here once per
        // process.
        Realm.init(appContext);// 初始化Realm
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static CookieManager getCookieManager() {
        return cookieManager;
    }

    public void release() {

    }
}
