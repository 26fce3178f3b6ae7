/*
 * Handles two page commands for the course flow: closing the page and refreshing the course list,
 * or opening a course detail page. Both run on the main thread through the handler and cast the
 * constructor context to Activity, so that context must be an Activity.
 */
package com.elrevan.ib.common.jyweb.jan.janinterface;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.elrevan.ib.common.jyweb.JYWebView;
import com.elrevan.ib.home.activity.LearningActivity;
import com.elrevan.ib.model.event.RefreshCourseListEvent;

public class CourseInterface {
    private JYWebView jyWebView;
    private Handler deliver = new Handler(Looper.getMainLooper());
    private String url;
    private Context context;

    public CourseInterface(JYWebView jyWebView, Context context) {
        this.jyWebView = jyWebView;
        this.context = context;
    }

    //关闭当前页面并刷新课程列表
    @JavascriptInterface
    public void refreshCourseList() {
        // The page finishes first, then RefreshCourseListEvent is posted so the list screen
        // underneath reloads.
        deliver.post(() -> {
            ((Activity) this.context).finish();
            BusProvider.getBus().post(new RefreshCourseListEvent());
        });
    }

    //打开课程详情页面
    @JavascriptInterface
    public void loadCourseDetail(String url) {
        deliver.post(() -> {
            // The url from the page goes to LearningActivity unchanged; this class never stores
            // it.
            LearningActivity.openCourseDetail((Activity) this.context, url);
        });
    }
}
