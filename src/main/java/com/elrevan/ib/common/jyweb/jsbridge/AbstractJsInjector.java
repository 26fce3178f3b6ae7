/*
 * Checks whether an object exposes any method annotated with @JavascriptInterface, and uses
 * JsCheckMode and the API level to decide whether the check applies.
 */
package com.elrevan.ib.common.jyweb.jsbridge;

import android.os.Build;
import android.webkit.JavascriptInterface;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public abstract class AbstractJsInjector implements JsBridge {
    private JsCheckMode checkMode;
    protected AbstractJsInjector(JsCheckMode checkMode){
        this.checkMode = checkMode;
    }
     public boolean hasJavascriptInterface(Object object) {

         boolean has = false;
        // Below API 17 the scan is skipped and the result is true.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1)return true;
        // getMethods covers public methods, inherited ones included; the scan stops at the first
        // annotation found.
        Method[] methods = object.getClass().getMethods();
        for(Method method : methods){
            Annotation[] annotations = method.getAnnotations();
            for( Annotation annotation : annotations){
                if(annotation instanceof JavascriptInterface){
                    has = true;
                    break;
                }
            }
            if(has)break;

        }
        return has;
    }

    /**
     * STRICT_CHECK is enabled only above API 17, so it is false on API 17, while DEFAULT_CHECK is
     * always true.
     */
    protected boolean isCheckEnabled() {
        return checkMode == JsCheckMode.STRICT_CHECK
                ? Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1
                : true;
    }
}
