/*
 * Shows a short toast through the application context, so AppContext.init must run before any
 * call.
 */
package com.quanonia.jyutil;

import android.widget.Toast;

public class ToastUtils {
    /**
     * 工具类统一toast
     */
    public static void showToast(String text) {
        Toast toast = Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }
}
