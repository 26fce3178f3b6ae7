/*
 * Configures a WebView for pages with JavaScript, storage and zoom, and attaches JavaScript bridge
 * helpers to it. Every constructor calls initWebSettings. That method enables scripts, DOM
 * storage, the database, an app cache under the app's files directory, zoom and file access, and
 * it extends the user agent. It also clears the cache once when a shared preference flag is set.
 * Finally it installs default bridge objects, which the setters can replace.
 */
package com.elrevan.ib.common.jyweb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elrevan.ib.common.jyweb.jsbridge.JsCheckMode;
import com.elrevan.ib.common.jyweb.jsbridge.JsInjector;
import com.elrevan.ib.common.jyweb.bridge.MainThreadJsExecutor;

public class JYWebView extends WebView {

    private static final String TAG = "JYWebView";

    //js相关接口
    private JsInjector jsInterfaceHolder = null;
    /**
     * Neither field ever holds null after construction, because both setters replace null with a
     * default instance.
     */
    private MainThreadJsExecutor jsAccessEntrance = null;


    public JYWebView(Context context) {
        super(context);
        initWebSettings();
    }

    public JYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSettings();
    }

    public JYWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebSettings();
    }

    public JYWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebSettings();
    }

    private void initWebSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The app cache lives in a subfolder of the app's private files directory.
        String appCachePath = getContext().getFilesDir().getAbsolutePath() + "/dongrui";
        getSettings().setAppCacheEnabled(true);
        getSettings().setAppCachePath(appCachePath);
        getSettings().setUseWideViewPort(true);
        // Built-in pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        getSettings().setDisplayZoomControls(false);
        getSettings().setBuiltInZoomControls(true);

        // The flag works as a one-shot request: clearCache(true) also deletes disk files, and the
        // flag is then reset to false so only the next constructed view clears.
        if (cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(getContext()).getBoolean("CLEAR_WEBVIEW_CACHE", false)) {
            clearCache(true);
            cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(getContext()).putBoolean("CLEAR_WEBVIEW_CACHE", Boolean.valueOf(false));
        }

        getSettings().setLoadWithOverviewMode(true);
        //设置允许访问文件数据
        getSettings().setAllowFileAccess(true);
        //支持缩放
        getSettings().setSupportZoom(true);
        //设置子窗口
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);


        // The suffix is appended straight onto the default user agent string with no separator.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + "dongrui");

        //如果自己不设置任何，则使用默认实现
        setJsAccessEntraceImpl(null);
        setJsInterfaceHolderImpl(null);
    }

    /**
     * 获取当前注入的js接口
     */
    public JsInjector getJsInterfaceHolderImpl() {
        return jsInterfaceHolder;
    }

    /**
     * 注入js接口
     *
     * @param jsInterfaceHolder 要注入的js接口，传null则使用默认注入
     */
    public void setJsInterfaceHolderImpl(JsInjector jsInterfaceHolder) {
        if (null == jsInterfaceHolder) {
            // The default injector is created with JsCheckMode.DEFAULT_CHECK and bound to this
            // view.
            this.jsInterfaceHolder = JsInjector.create(this, JsCheckMode.DEFAULT_CHECK);
        } else {
            this.jsInterfaceHolder = jsInterfaceHolder;
        }
    }

    public MainThreadJsExecutor getJsAccessEntraceImpl() {
        return jsAccessEntrance;
    }

    /**
     * 设置js调用入口，传null则使用默认实现
     */
    public void setJsAccessEntraceImpl(MainThreadJsExecutor jsAccessEntrance) {
        if (null == jsAccessEntrance) {
            // The default executor is created for this view.
            this.jsAccessEntrance = MainThreadJsExecutor.create(this);
        } else {
            this.jsAccessEntrance = jsAccessEntrance;
        }
    }

}
