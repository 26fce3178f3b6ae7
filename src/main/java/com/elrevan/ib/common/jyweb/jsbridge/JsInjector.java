package com.elrevan.ib.common.jyweb.jsbridge;

import android.util.Log;
import android.webkit.WebView;

public class JsInjector extends AbstractJsInjector {
    private static final String TAG = "c";

    private JsCheckMode mode = JsCheckMode.DEFAULT_CHECK;
    private WebView webView;
    JsInjector(WebView webView, JsCheckMode mode) {
        super(mode);
        this.webView = webView;
        this.mode = mode;
    }

    public static JsInjector create(WebView webView, JsCheckMode mode){
        return new JsInjector(webView, mode);
    }

    /**
     * When checks are disabled this returns without registering anything. Otherwise an object
     * lacking annotated methods throws, and k becomes the JavaScript-side name.
     */
    public JsBridge addInterface(String k, Object v) {
        if(!isCheckEnabled()) return this;
        if(!hasJavascriptInterface(v)){
            throw new JsInterfaceException("this object has not offer method javascript to call , please check addJavascriptInterface annotation was be added");
        }else {

            return injectInterface(k,v);
        }

    }

    private JsBridge injectInterface(String k, Object v) {

        Log.i(TAG,"k:"+k+"  v:"+v);
        // The argument order here is object then name, the reverse of this method's (k, v).
        webView.addJavascriptInterface(v,k);
        return this;
    }
}
