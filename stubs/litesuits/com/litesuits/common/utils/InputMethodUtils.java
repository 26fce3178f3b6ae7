// Stand-in for the litesuits common library: soft keyboard helper over Android's InputMethodManager.
package com.litesuits.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    /** Opens the soft keyboard for the activity's focused view. */
    public static void showSoftInput(Context context) {
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            manager(context).showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the soft keyboard of the activity's window. */
    public static void hideSoftInput(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            View view = focus != null ? focus : ((Activity) context).getWindow().getDecorView();
            manager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Closes the soft keyboard of the view's window. */
    public static void hideSoftInput(View view) {
        manager(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
