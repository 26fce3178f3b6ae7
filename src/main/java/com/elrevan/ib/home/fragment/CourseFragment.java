/*
 * Shows the course list as a web page inside a JYWebView instead of a native list. initData
 * subscribes to refresh events, then builds the page URL from the login token held in the memory
 * cache. It attaches a file-chooser chrome client and a load client that switches the state
 * controller between content and error. It then registers CourseInterface for page scripts and
 * loads the URL. onActivityResult passes results to the same chooser client.
 */
package com.elrevan.ib.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xstatecontroller.XStateController;

import com.blankj.rxbus.RxBus;
import com.elrevan.ib.R;
import com.elrevan.ib.common.jyweb.JYWebView;
import com.elrevan.ib.common.jyweb.client.FileChooserClient;
import com.elrevan.ib.common.jyweb.client.PageLoadClient;
import com.elrevan.ib.common.jyweb.jan.janinterface.CourseInterface;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.home.presenter.CoursePresenter;
import com.elrevan.ib.model.event.RefreshCourseListEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CourseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CourseFragment extends XFragment<CoursePresenter> {


    /**
     * Paging parameters that start at page 1 with 10 items; a RefreshCourseListEvent puts page
     * back to 1.
     */
    private Map<String, Object> params = new HashMap<>();
    private String url;

    public CourseFragment() {
        params.put("page", 1);
        params.put("size", 10);
        // Stays empty if reading the token or formatting the URL throws, because initWebView
        // catches the exception and loads whatever url holds.
        url = "";
    }

    @Override
    public CoursePresenter newP() {
        return createPresenter();
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CourseFragment.
     */
    public static Fragment newInstance(String param1, String param2) {
        Fragment fragment = new CourseFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Subscribes on the shared bus, using this fragment as the subscriber.
        cn.droidlover.xdroidmvp.event.BusProvider.getBus().subscribe(this, new RxBus.Callback<RefreshCourseListEvent>() {
            @Override
            public void onEvent(RefreshCourseListEvent refreshEvent) {
                params.put("page", 1);
            }
        });
        initData();
    }

    private void initData() {
        initWebView();
    }

    @BindView(R.id.jyWebView)
    JYWebView jyWebView;

    @BindView(R.id.contentLayout)
    XStateController contentLayout;//状态显示loading

    private FileChooserClient webChromeClient;

    private void initWebView() {
        try {
            // A cached value that is not a String throws ClassCastException here, which the catch
            // absorbs. A missing token casts to null, and String.format writes it as the text
            // null.
            String token = (String) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("login_token");
            url = String.format(UrlConstants.courseListUrl, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentLayout.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Kept in a field because onActivityResult must hand file-picker results back to this same
        // client.
        webChromeClient = new FileChooserClient(this) {

        };
        jyWebView.setWebChromeClient(webChromeClient);
        jyWebView.setWebViewClient(new PageLoadClient() {
            @Override
            public void onLoadFinished(WebView view, String loadUrl, boolean isSuccess) {
                // Chooses the controller state: the page content on success, otherwise the error
                // view.
                if (isSuccess) {
                    contentLayout.showContent();
                } else {
                    contentLayout.showError();
                }
            }

        });
        // Registered under the simple class name CourseInterface, which is the name page scripts
        // use to reach it.
        jyWebView.getJsInterfaceHolderImpl().addInterface(CourseInterface.class.getSimpleName(), new CourseInterface(jyWebView, getContext()));
        jyWebView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every activity result is forwarded without checking requestCode.
        webChromeClient.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    public CoursePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
