/*
 * Opens activities by class or Intent, attaching extras collected through putExtra and redirecting
 * to a configured login activity when the target's RouteConfig annotation asks for login and the
 * logged-in flag is false. Extras live in one static map that getInstance clears, so the call
 * order is getInstance, then putExtra for each value, then open or openForResult. Login state and
 * the login activity are static too and must be set before a protected page is opened.
 */
package com.quanonia.jyutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quanonia.jyutil.annotation.RouteConfig;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

/**
 * 路由模块封装
 * 1.支持页面跳转回调的，
 * 2.支持界面拦截器的如：登录拦截
 */
public class Router {
    private static final Router instance = new Router();
    /**
     * Shared by every caller; values put here stay until the next getInstance or a login redirect
     * clears them.
     */
    private static Map<String, Object> extras = new HashMap<>();

    private static boolean loggedIn;//是否已登录
    private static Class loginActivity;

    private Router() {
    }

    public void setLoggedIn(boolean isLoggedIn) {
        loggedIn = isLoggedIn;
    }

    public void setLoginActivity(Class activity) {
        loginActivity = activity;
    }

    public static Router getInstance() {
        // Clearing on every getInstance discards extras left from an earlier unfinished chain.
        extras.clear();
        return instance;
    }

    /**
     * 页面跳转，带Intent参数
     *
     * @param context
     * @param intent
     */
    public void open(Context context, Intent intent) {
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            // Starting an activity from a non-Activity context needs a new task; setFlags replaces
            // any flags the intent already had.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 仅限于Activity context内使用跳转有返回值的界面跳转
     *
     * @param context     Activity内的上下文
     * @param intent      跳转的intent
     * @param requestCode 跳转标志
     */
    public void openForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // From a non-Activity context nothing is started; only an error is logged.
            Log.e("Router::", "the context must be activity instance!");
        }
    }

    /**
     * 普通的页面跳转
     *
     * @param context
     * @param clazz
     * @param <T>
     */
    public <T extends Activity> void open(Context context, Class<T> clazz) {
        Intent intent = buildIntent(context, clazz);
        open(context, intent);
    }

    /**
     * 仅限于Activity context内使用跳转有返回值的界面跳转
     *
     * @param context
     * @param clazz
     * @param requestCode
     * @param <T>
     */
    public <T extends Activity> void openForResult(Context context, Class<T> clazz, int requestCode) {
        Intent intent = buildIntent(context, clazz);
        openForResult(context, intent, requestCode);
    }

    /**
     * 组装目标页面的intent
     *
     * @param context
     * @param clazz
     * @param <T>
     * @return
     */
    private <T extends Activity> Intent buildIntent(Context context, Class<T> clazz) {
        Intent intent;
        boolean needLogin = false;
        //自定规则注解
        Annotation[] annotations = clazz.getAnnotations();
        // Only a RouteConfig annotation decides needLogin; other annotations are passed over.
        for (Annotation annotation : annotations) {
            if (!(annotation instanceof RouteConfig)) {
                continue;
            }
            RouteConfig routeConfig = (RouteConfig) annotation;
            //需要登录
            needLogin = routeConfig.needLogin();
        }

        //是否需要登录
        if (needLogin && !loggedIn) { //需要登录的界面，并且未登录
            // The extras are dropped instead of being passed to the login screen, and the intent
            // targets loginActivity, which setLoginActivity must have set.
            extras.clear();
            ToastUtils.showToast("请先登录");
            intent = new Intent(context, loginActivity);
        } else {
            intent = new Intent(context, clazz);
            for (Map.Entry<String, Object> m : extras.entrySet()) {
                System.out.println("Key = " + m.getKey() + ", Value = " + m.getValue());
                // Boxed numbers and strings go through their typed putExtra overloads, so the
                // target reads them with the matching getter, such as getIntExtra.
                if (m.getValue() instanceof Integer) {
                    intent.putExtra(m.getKey(), ((Integer) m.getValue()).intValue());
                } else if (m.getValue() instanceof Long) {
                    intent.putExtra(m.getKey(), ((Long) m.getValue()).longValue());
                } else if (m.getValue() instanceof Double) {
                    intent.putExtra(m.getKey(), ((Double) m.getValue()).doubleValue());
                } else if (m.getValue() instanceof Float) {
                    intent.putExtra(m.getKey(), ((Float) m.getValue()).floatValue());
                } else if (m.getValue() instanceof String) {
                    intent.putExtra(m.getKey(), (String) m.getValue());
                } else { //其他情况都强转成serializable
                    // Any other value, Boolean included, is cast to Serializable; a value that is
                    // not Serializable throws ClassCastException here.
                    intent.putExtra(m.getKey(), (Serializable) m.getValue());
                }
            }

        }
        return intent;
    }

    /**
     * Returns this so calls chain; a repeated key keeps only the last value.
     */
    public Router putExtra(String key, Object val) {
        extras.put(key, val);
        return this;
    }

}
