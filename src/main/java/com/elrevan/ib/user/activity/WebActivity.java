/*
 * Shows a web page inside a screen that has a title bar, a load and error state wrapper and a slot
 * for full-screen video. The static start overloads set three class-wide display flags and pass
 * the url and desc as extras. initData then reads them, sets the background and title bar
 * visibility, and wires the title bar, the error retry and the WebView, in that order. The WebView
 * gets named script interfaces, a chrome client for titles, chooser results and full-screen video,
 * and a page client that hands some links to other apps and updates the close button. Page script
 * can also replace the title bar buttons through addTitleButtons.
 */
package com.elrevan.ib.user.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;
import com.elrevan.ib.common.image.SmallSquareImageOptions;
import com.elrevan.ib.common.jyweb.JYWebView;
import com.elrevan.ib.common.jyweb.WebHost;
import com.elrevan.ib.common.jyweb.bridge.MainThreadJsExecutor;
import com.elrevan.ib.common.jyweb.client.FileChooserClient;
import com.elrevan.ib.common.jyweb.client.PageLoadClient;
import com.elrevan.ib.common.jyweb.jsbridge.JsInjector;
import com.elrevan.ib.common.jyweb.jan.janinterface.CertificateInterface;
import com.elrevan.ib.common.jyweb.jan.janinterface.CourseInterface;
import com.elrevan.ib.common.jyweb.jan.janinterface.EBaoInterface;
import com.elrevan.ib.common.jyweb.jan.janinterface.JYTitleInterface;
import com.elrevan.ib.common.jyweb.jan.janinterface.LoginStateInterface;
import com.elrevan.ib.common.jyweb.jan.janinterface.ProductInterface;
import com.elrevan.ib.common.jyweb.jan.janinterface.ZNBGInterface;
import com.elrevan.ib.common.keyboard.SoftInputResizer;
import com.elrevan.ib.user.presenter.WebPresenter;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshSource;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WebHost so the script interfaces, which are built with this activity, can reach its
 * context and load state. onRefresh reloads the url field.
 */
public class WebActivity extends XActivity<WebPresenter> implements WebHost, OnRefreshListener {
    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;
    @BindView(R.id.webView)
    JYWebView webView;
    @BindView(R.id.fl_video_content)
    FrameLayout flVideoContent;
    @BindView(R.id.contentLayout)
    XStateController contentLayout;
    @BindView(R.id.rl_page_bg)
    RelativeLayout rlPageBg;

    /**
     * Registry taken from the web view and filled once in initWebView.
     */
    private JsInjector jsInterfaceHolder;
    /**
     * Runs named page functions; the title bar's right button calls through it.
     */
    private MainThreadJsExecutor jsAccessEntrance;
    /**
     * Page loaded at startup and on refresh, read from the url extra.
     */
    String url;
    /**
     * Initial and fallback title; its value also decides whether the keyboard resizer is attached.
     */
    String desc;
    /**
     * Kept as a field so onActivityResult can forward results to the same instance that was
     * installed on the WebView.
     */
    private FileChooserClient chromeClient;

    /**
     * These three are static, so they belong to the class and not to one screen. Every start
     * overload writes all three before launching, so a launch never inherits a previous caller's
     * options. When true, back steps through page history before it closes the screen.
     */
    private static boolean webHistoryBack = true;
    /**
     * Controls both the title bar's visibility and where the transparent status bar inset goes.
     */
    private static boolean showTitleBar = true;
    /**
     * Color string for Color.parseColor, used only when the title bar is hidden; null picks the
     * default color resource.
     */
    private static String customBgColor;

    /**
     * Defaults: history back on, title bar shown, no custom color.
     */
    public static void start(Activity activity, String url,String desc) {
        webHistoryBack = true;
        showTitleBar = true;
        customBgColor = null;
        cn.droidlover.xdroidmvp.router.Router.newIntent(activity).to(WebActivity.class).putString("url", url).putString("desc",desc).launch();
    }

    /**
     * Only the title bar flag is chosen by the caller; the other two options are reset.
     */
    public static void start(Activity activity, String url,boolean showTitleBar,String desc) {
        WebActivity.showTitleBar = showTitleBar;
        webHistoryBack = true;
        customBgColor = null;
        cn.droidlover.xdroidmvp.router.Router.newIntent(activity).to(WebActivity.class).putString("url", url).putString("desc",desc).launch();
    }

    /**
     * Only the history-back rule is chosen by the caller; the title bar is shown and no custom
     * color is set.
     */
    public static void start(Activity activity, String url, String desc, boolean webHistoryBack) {
        WebActivity.webHistoryBack = webHistoryBack;
        showTitleBar = true;
        customBgColor = null;
        cn.droidlover.xdroidmvp.router.Router.newIntent(activity).to(WebActivity.class).putString("url", url).putString("desc",desc).launch();
    }

    /**
     * Sets every option. customBgColor must be a string Color.parseColor accepts, such as
     * "#RRGGBB", or initData throws when the title bar is hidden.
     */
    public static void start(Activity activity, String url, String desc, boolean showTitleBar, boolean webHistoryBack, String customBgColor) {
        WebActivity.webHistoryBack = webHistoryBack;
        WebActivity.showTitleBar = showTitleBar;
        WebActivity.customBgColor = customBgColor;
        cn.droidlover.xdroidmvp.router.Router.newIntent(activity).to(WebActivity.class).putString("url", url).putString("desc",desc).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With the bar shown, the status bar inset goes to the bar and the background uses the
        // primary color. With the bar hidden, the inset goes to the web view and the background
        // uses the custom color or the default resource.
        if (showTitleBar) {
            setTransparentStatusBar(jyTitleBar);
            rlPageBg.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            setTransparentStatusBar(webView);
            if (customBgColor != null) {
                rlPageBg.setBackgroundColor(Color.parseColor(customBgColor));
            } else {
                rlPageBg.setBackgroundColor(ContextCompat.getColor(context, R.color.c_2BADFB));
            }
        }
        jyTitleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);

        url = getIntent().getStringExtra("url");
        Log.i("url", url);
        desc = getIntent().getStringExtra("desc");
        // SoftInputResizer is attached for every desc except 课程详情.
        if (!"课程详情".equals(desc)) {
            SoftInputResizer.attach(this);
        }
        // setupTitleBar runs before initWebView, but its right-button listener reads
        // jsAccessEntrance only at click time, after initWebView has assigned it.
        setupTitleBar();
        setupErrorRetry();
        initWebView();
    }

    private void setupErrorRetry() {
        // Tapping the error view reloads the page; onLoadFinished then switches back to the
        // content on success.
        contentLayout.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
    }

    private void initWebView() {
        // Each interface is exposed to page script under the given name. Most use their class's
        // simple name, but two use fixed names that the page must call.
        jsInterfaceHolder = webView.getJsInterfaceHolderImpl();
        jsInterfaceHolder.addInterface(ZNBGInterface.class.getSimpleName(), new ZNBGInterface(webView, this));
        jsInterfaceHolder.addInterface("dongruijsBridge",new CertificateInterface(webView,this));
        jsInterfaceHolder.addInterface("__EBAO_JSSDK", new EBaoInterface(webView, this));
        jsInterfaceHolder.addInterface(ProductInterface.class.getSimpleName(), new ProductInterface(webView, this));
        jsInterfaceHolder.addInterface(JYTitleInterface.class.getSimpleName(), new JYTitleInterface(webView, this));
        jsInterfaceHolder.addInterface(CourseInterface.class.getSimpleName(), new CourseInterface(webView, this));//课程接口
        jsInterfaceHolder.addInterface(LoginStateInterface.class.getSimpleName(), new LoginStateInterface(webView, this)); //登录接口
        jsAccessEntrance = webView.getJsAccessEntraceImpl();
        /**
         * 监听加载进度、标题和全屏视频
         */
        chromeClient = new FileChooserClient(this) {

            // State of the current full-screen view: the video view, the placeholder it replaced,
            // and the callback owed when it is hidden.
            View customView;
            View customViewContainer;
            CustomViewCallback customViewCallback;

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Rotates first, then swaps flVideoContent out of its parent for the video view.
                // Both views are saved so that onHideCustomView can reverse the swap.
                toggleOrientation();
                ViewGroup parent = (ViewGroup) flVideoContent.getParent();
                parent.removeView(flVideoContent);
                parent.addView(view);
                customView = view;
                customViewContainer = flVideoContent;
                customViewCallback = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                toggleOrientation();
                // The callback is told once and then cleared, so a repeated hide does not notify
                // it twice.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                // Puts the saved placeholder back where the video view sat.
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(customViewContainer);
                }
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty page title falls back to desc, so the bar keeps the name given at
                // launch.
                if(!TextUtils.isEmpty(title)){
                    jyTitleBar.setTvTitle(title);
                }else {
                    jyTitleBar.setTvTitle(desc);
                }
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new PageLoadClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The close button is visible only when there is history to go back to; on the
                // first page it stays invisible.
                if (WebActivity.this.webView != null) {
                    jyTitleBar.getTvLeft().setVisibility(WebActivity.this.webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(url)) {
                    // 兼容支付宝微信等拦截
                    if (url.startsWith("weixin") || url.startsWith("alipays") || url.startsWith("tel")) {
                        // weixin, alipays and tel links go out through a view intent. If no app
                        // takes the intent, the toast shows and the link is still consumed rather
                        // than loaded.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception ex) {
                            ToastUtils.showToast("未安装支付软件");
                        }
                        return true;
                    }
                    //支付结果
                    if (url.contains("pay/return/wechat")) {
                        // Reaching the pay/return/wechat path closes the screen instead of loading
                        // that page.
                        finish();
                        return true;
                    }
                    //下载安装包
                    if(url.contains(".apk")){
                        // A url containing .apk anywhere is handed to the system view intent
                        // instead of being loaded.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception ex) {
                            ToastUtils.showToast("未安装支付软件");
                        }
                        return true;
                    }
                }
                // Every other url falls through to the base client's decision.
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Applies the same rules as the overload above, but the first test checks the scheme
            // with contains rather than the whole url with startsWith. The payment-return and .apk
            // tests still look at the full url.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (WebActivity.this.webView != null) {
                    jyTitleBar.getTvLeft().setVisibility(WebActivity.this.webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                }
                // The full url is read once; the path tests and the intents below share it.
                url = request.getUrl().toString();
                // 兼容支付宝微信等拦截
                String scheme = request.getUrl().getScheme();
                // With an empty scheme none of the rules apply, and the base client decides.
                if (!TextUtils.isEmpty(scheme)) {
                    // 兼容支付宝微信等拦截
                    if (scheme.contains("weixin") || scheme.contains("alipays") || scheme.contains("tel")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception ex) {
                            ToastUtils.showToast("未安装支付软件");
                        }
                        return true;
                    }
                    //支付结果
                    if (url.contains("pay/return/wechat")) {
                        finish();
                        return true;
                    }
                    //下载安装包
                    if(url.contains(".apk")){
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception ex) {
                            ToastUtils.showToast("未安装支付软件");
                        }
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadFinished(WebView view, String url, boolean success) {
                cn.droidlover.xdroidmvp.log.XLog.d("onPageFinished");
                // The success flag picks between the content and error views of contentLayout; the
                // retry listener depends on the error view being shown.
                if (success) {
                    contentLayout.showContent();
                } else {
                    contentLayout.showError();
                }
                // Recomputed after each load, since canGoBack may have changed.
                if (WebActivity.this.webView != null) {
                    jyTitleBar.getTvLeft().setVisibility(WebActivity.this.webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                }
            }

            // Overrides the base handling with an empty body, so HTTP error responses have no
            // effect here.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            }
        });
        // First load; it starts only after both clients are set, so its callbacks go through them.
        webView.loadUrl(url);

    }

    /**
     * 设置顶栏标题按钮
     */
    private void setupTitleBar() {
        // The right button starts invisible; onLoadStateChanged shows and hides it later.
        jyTitleBar.getTvRight().setVisibility(View.INVISIBLE);
        if (!"文章详情".equals(desc)) {
            if ("模拟考试".equals(desc)) {
                jyTitleBar.getTvRight().setOnClickListener(view -> {
                    jsAccessEntrance.invoke("getClientDraf");
                });
            }
        }
        // Every screen ends up with this listener, whatever desc is; it calls the page's
        // getClientDraf function.
        jyTitleBar.getTvRight().setOnClickListener(view -> {
            jsAccessEntrance.invoke("getClientDraf");
        });
        // The back arrow follows goBack's history rule.
        jyTitleBar.getIvBack().setOnClickListener(view -> {
            goBack();
        });
        // Close button: hidden until page history exists, and it always closes the screen when
        // tapped.
        TextView tvLeft = jyTitleBar.getTvLeft();
        tvLeft.setVisibility(View.INVISIBLE);
        tvLeft.setText("关闭");
        tvLeft.setOnClickListener(view -> {
            finish();
        });

        // Shows desc as the title until the page sends its own.
        jyTitleBar.setTvTitle(desc);
    }

    /**
     * Example: with webHistoryBack true and two pages visited, the first back returns to page one
     * and the second closes the screen. With false, the first back closes it.
     */
    private void goBack() {
        if (webHistoryBack) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back presses so the screen closes only through goBack.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the activity.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Detaches the WebView from its parent before removing its children and destroying it.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public WebPresenter newP() {
        // Every call builds a new presenter.
        return createPresenter();
    }
    public WebPresenter createPresenter() {
        return new WebPresenter();
    }

    @Override
    public void onRefresh(RefreshSource refreshLayout) {
        // Reloads the url field rather than the page currently shown.
        webView.loadUrl(url);
    }

    @Override
    public boolean useStatusBarColor() {
        // Returning false leaves the status bar color alone, matching the transparent status bar
        // set in initData.
        return false;
    }

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_web;
    }

    @Override
    public void onLoadStateChanged(boolean isLoading) {
        // The right button is visible only while a load is in progress.
        jyTitleBar.getTvRight().setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Uses the same canGoBack rule as the page client, so code outside the page client can refresh
     * the close button.
     */
    public void updateBackButton() {
        if (webView != null) {
            jyTitleBar.getTvLeft().setVisibility(webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Replaces every title bar button with ones built from the array; an empty array hides the
     * container. Each entry needs a boolean "visible". Visible entries also need action.method and
     * action.params, plus "icon" for type "image" or "labelName" otherwise. A missing required key
     * throws JSONException and leaves the buttons already added in place.
     */
    public void addTitleButtons(JSONArray buttons) throws JSONException {
        LinearLayout buttonContainer = jyTitleBar.getLl_title_btn_container();
        // When the bar has no container, the call does nothing.
        if (buttonContainer != null) {
            buttonContainer.removeAllViews();
            if (buttons.length() == 0) {
                buttonContainer.setVisibility(View.GONE);
            } else {
                buttonContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < buttons.length(); i++) {
                    JSONObject jsonObject = buttons.getJSONObject(i);
                    boolean visible = jsonObject.getBoolean("visible");
                    String type = null;
                    // type is optional. A missing key leaves it null, which builds a text button.
                    try {
                        type = jsonObject.getString("type");
                    } catch (Exception e) {
                        // ignore
                    }
                    // Invisible entries add no view and need no action.
                    if (visible) {
                        JSONObject action = jsonObject.getJSONObject("action");
                        String method = action.getString("method");
                        String params = action.getString("params");
                        if ("image".equals(type)) {
                            String url = jsonObject.getString("icon");

                            ImageView iconView = new ImageView(this.context);
                            // A 40dp square tap area with a 20dp icon centered in it.
                            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(q.rorbin.badgeview.DisplayUtil.dp2px(this.context, 40.0F), q.rorbin.badgeview.DisplayUtil.dp2px(this.context, 40.0F));
                            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(q.rorbin.badgeview.DisplayUtil.dp2px(this.context, 20.0F), q.rorbin.badgeview.DisplayUtil.dp2px(this.context, 20.0F));
                            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            iconView.setLayoutParams(iconParams);
                            RelativeLayout relativeLayout = new RelativeLayout(this.context);
                            relativeLayout.setLayoutParams(buttonParams);
                            relativeLayout.addView(iconView);
                            relativeLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Calls the page function named by method with params as its
                                    // only argument, and ignores the result.
                                    webView.getJsAccessEntraceImpl().invoke(method, result -> {
                                    }, new String[]{params});
                                }
                            });
                            buttonContainer.addView(relativeLayout);
                            // The icon is fetched from the network after its view is already in
                            // the container.
                            ILFactory.getLoader().loadNet(iconView, url, new SmallSquareImageOptions());
                        } else {
                            String labelName = jsonObject.getString("labelName");
                            TextView textView = new TextView(this.context);
                            // 10dp horizontal padding and white text, with no fixed size.
                            int padding = q.rorbin.badgeview.DisplayUtil.dp2px(this.context, 10.0F);
                            textView.setPadding(padding, 0, padding, 0);
                            textView.setText(labelName);
                            textView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    webView.getJsAccessEntraceImpl().invoke(method, result -> {
                                    }, new String[]{params});
                                }
                            });
                            buttonContainer.addView(textView);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity context to WebHost callers.
        return context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) { //横竖屏切换时切换全屏标志
        super.onConfigurationChanged(newConfig);
        // Landscape sets the full-screen flag and portrait forces it off. Each case clears the
        // opposite flag first, so only one of the two is ever set.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * Flips the requested orientation away from the current one and hides the title bar in
     * landscape. Showing and hiding full-screen video each call it, so the second call undoes the
     * first.
     */
    private void toggleOrientation() {
        if (getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            jyTitleBar.setVisibility(View.GONE);
        } else {
            jyTitleBar.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { //结果交给WebChromeClient处理
        // Every result goes to the chrome client, whatever the request code, and super is not
        // called.
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }
}
