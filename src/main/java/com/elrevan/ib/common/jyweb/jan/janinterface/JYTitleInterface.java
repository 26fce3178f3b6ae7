/*
 * Lets the page drive the title bar of its host: it can add buttons from a JSON array, refresh the
 * back button, or close the screen. Each call is posted to the main thread and casts the context
 * to WebActivity, so any other host throws a ClassCastException there.
 */
package com.elrevan.ib.common.jyweb.jan.janinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.elrevan.ib.common.jyweb.JYWebView;
import com.elrevan.ib.user.activity.WebActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class JYTitleInterface {
    private JYWebView jyWebView;

    private Handler deliver = new Handler(Looper.getMainLooper());

    private Context context;

    public JYTitleInterface(JYWebView jyWebView, Context context) {
        this.jyWebView = jyWebView;
        this.context = context;
    }


    @JavascriptInterface
    public void addButtonListener(String jsonStr) {
        //线程切换
        deliver.post(() -> {
            Log.i("xxx", jsonStr);
            try {
                // The payload must be a JSON array. An object or malformed text throws a
                // JSONException, which is printed, and no buttons are added.
                JSONArray buttons = new JSONArray(jsonStr);
                ((WebActivity)context).addTitleButtons(buttons);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Called when the page navigates, so the host can update its back button.
     */
    @JavascriptInterface
    public void openPage() {
        //线程切换
        deliver.post(() -> {
            ((WebActivity)context).updateBackButton();
        });
    }

    /**
     * Despite its name, this method finishes the whole WebActivity.
     */
    @JavascriptInterface
    public void backHomePage() {
        //线程切换
        deliver.post(() -> {
            ((WebActivity)context).finish();
        });
    }

}
