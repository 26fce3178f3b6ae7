/*
 * Runs JavaScript on a WebView from any thread. evaluate compares the calling thread with the main
 * looper's thread. Off the main thread, it posts a Runnable through a Handler bound to the main
 * looper, and that Runnable calls evaluate again. On the main thread it hands the script to the
 * parent class's evaluate. The only way to build one is create.
 */
package com.elrevan.ib.common.jyweb.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class MainThreadJsExecutor extends WebViewJsExecutor {

    private WebView webView;

    private Handler mainHandler;

    private MainThreadJsExecutor(WebView webView) {
        super(webView);
        mainHandler = new Handler(Looper.getMainLooper());
        this.webView = webView;
    }


    public static MainThreadJsExecutor create(WebView webView) {
        return new MainThreadJsExecutor(webView);
    }

    private void evaluateJavascript(final String script, final ValueCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluate(script, callback);
            }
        });
    }

    @Override
    public void evaluate(String script, ValueCallback<String> callback) {
        // Off the main thread, the posted Runnable re-enters evaluate on the main thread, so the
        // second pass takes the else branch. The script then runs after evaluate has already
        // returned.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            evaluateJavascript(script, callback);
        } else {
            super.evaluate(script, callback);
        }
    }


}
