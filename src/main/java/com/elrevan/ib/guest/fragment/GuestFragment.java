/*
 * Shows a signed web page in a web view framed by a title bar and a state container that swaps
 * between content and error views. initData does all the wiring. It builds the page URL from the
 * agent code held in MemoryCache, registers title-bar, error-view, chrome and page-load callbacks
 * plus a JS interface, and loads the URL last. Page titles flow into the title bar, each load
 * result switches the state container, and activity results are passed back to the chrome client
 * for file picking.
 */
package com.elrevan.ib.guest.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;
import com.elrevan.ib.common.jyweb.JYWebView;
import com.elrevan.ib.common.jyweb.client.FileChooserClient;
import com.elrevan.ib.common.jyweb.client.PageLoadClient;
import com.elrevan.ib.common.jyweb.jan.janinterface.ZNBGInterface;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.guest.presenter.GuestPresenter;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.UrlSigner;

public class GuestFragment extends XLazyFragment {
    @BindView(R.id.jyWebView)
    JYWebView jyWebView;

    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;

    @BindView(R.id.contentLayout)
    XStateController contentLayout;

    /**
     * Set once in initData(Bundle). The refresh button reloads this value, not the page currently shown.
     */
    private String url = "";

    /**
     * Created in initData(Bundle) and kept so onActivityResult can hand picked files back to the
     * same client the web view uses.
     */
    private FileChooserClient chromeClient;

    /**
     * Steps back in the web history only, and does nothing (giving false) when there is no earlier
     * page.
     */
    public boolean goBackIfPossible() {
        if (jyWebView.canGoBack()) {
            jyWebView.goBack();
            return true;
        }
        return false;
    }

    public static GuestFragment newInstance() {
        return new GuestFragment();
    }

    @Override
    public Object newP() {
        return newPresenter();
    }

    /**
     * 创建 Presenter
     */
    public GuestPresenter newPresenter() {
        return new GuestPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Assumes initData(Bundle) has already run, since chromeClient is assigned there. Every result is
        // forwarded, whatever the request code.
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guest;
    }


    @Override
    public void initData(Bundle bundle) {
        jyTitleBar.setCallBack(new JYTitleBar.TitleBarClickListener() {
            @Override
            public void onRightClick(View view) {
                // Loads the stored start URL again rather than reloading, so after in-page
                // navigation the right button returns to the first page.
                jyWebView.loadUrl(url);
            }

            @Override
            public void onLeftClick(View view) {

            }
        });
        // If building or signing the query throws, the exception is only printed and url keeps its
        // earlier value, empty on the first run, which is what the final loadUrl then loads.
        try {
            // agent_code is read from the process-wide MemoryCache and joined into the query
            // through its string form; HomePresenter.loadPersonInfo is what puts it there.
            String params = "empno=" + cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("agent_code") + "&channelCode=DRBX&function=bdtg";
            String signParam = UrlSigner.signUrlParams("YOUR_ENCRYPTION_KEY", params);
            url = UrlConstants.wxAuthUrl + signParam;
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentLayout.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reload() repeats the page that failed, unlike the title bar button, which goes
                // back to the start URL.
                jyWebView.reload();
            }
        });
        // 设置ChromeClient
        chromeClient = new FileChooserClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                jyTitleBar.setTvTitle(title);
            }
        };
        jyWebView.setWebChromeClient(chromeClient);
        jyWebView.setWebViewClient(new PageLoadClient() {
            @Override
            public void onLoadFinished(WebView view, String url, boolean isSuccess) {
                // A failed load swaps the container to its error view, whose tap handler above
                // reloads the page.
                if (isSuccess) {
                    contentLayout.showContent();
                } else {
                    contentLayout.showError();
                }
            }
        });
        // 注册JS交互接口，使JS可以与ANDROID交互
        jyWebView.getJsInterfaceHolderImpl().addInterface(ZNBGInterface.class.getSimpleName(),new ZNBGInterface(jyWebView,getContext()));
        // Runs after every client and the JS interface are registered, so the first page already
        // reports its title, load result and JS calls.
        jyWebView.loadUrl(url);
    }

    @Override
    protected boolean useLazyLoad() {
        return true;
    }

}
