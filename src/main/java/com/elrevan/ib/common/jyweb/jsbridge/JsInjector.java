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
     * lacking annotated methods throws, and name becomes the JavaScript-side name.
     */
    public JsBridge addInterface(String name, Object object) {
        if(!isCheckEnabled()) return this;
        if(!hasJavascriptInterface(object)){
            throw new JsInterfaceException("this object has not offer method javascript to call , please check addJavascriptInterface annotation was be added");
        }else {

            return injectInterface(name,object);
        }

    }

    private JsBridge injectInterface(String name, Object object) {

        Log.i(TAG,"k:"+name+"  v:"+object);
        // The argument order here is object then name, the reverse of this method's (name, object).
        webView.addJavascriptInterface(object,name);
        return this;
    }
}
