package com.quanonia.jyutil;

import android.content.Context;

/**
 * 获取application 上下文
 * <p>
 */
public abstract class AppContext {
    private static Context appContext;

    /**
     * 在application oncreat() 初始化使用
     *
     * @param context
     */
    public static void init(Context context) {
        // Pass the application context; it is held statically for the process lifetime.
        appContext = context;
    }

    /**
     * 获取application context
     *
     * @return
     */
    public static Context getContext() {
        if (null == appContext) {
            // Calls before init fail here rather than passing null on.
            throw new IllegalArgumentException("utiltool not init !!!!");
        }
        return appContext;
    }
}
