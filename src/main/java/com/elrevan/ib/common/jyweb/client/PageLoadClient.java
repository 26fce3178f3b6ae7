/*
 * Tracks whether the main frame failed to load and reports it through onLoadFinished.
 * onPageStarted resets the flag to true, onReceivedError clears it only for main-frame errors, and
 * onPageFinished passes it on; both the start hook and the error hook are final. SSL errors cancel
 * the load.
 */
package com.elrevan.ib.common.jyweb.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageLoadClient extends WebViewClient {
    /**
     * Volatile so a write on one thread is seen by a read on another.
     */
    private volatile boolean loadSucceeded = true;

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadSucceeded = true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        onLoadFinished(view, url, loadSucceeded);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            loadSucceeded = false;
        }
    }

    /*处理https问题*/
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
        cn.droidlover.xdroidmvp.log.XLog.d("onReceivedSslError");
    }


    /**
     * Empty hook, meant to be overridden.
     */
    public void onLoadFinished(WebView view, String url, boolean succeeded) {

    }
}
