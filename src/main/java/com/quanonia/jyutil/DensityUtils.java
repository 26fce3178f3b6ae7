package com.quanonia.jyutil;

import android.content.Context;

public class DensityUtils {

    /**
     * @param context
     * @param dp
     * @return int
     * @descrip dp转换成像素
     */
    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 rounds positive values to nearest: 3 dp at density 1.5 is 4.5, giving 5.
        return (int) (getDensity(context) * dp + 0.5);
    }

    /**
     * 密度
     *
     * @param context
     * @return
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

}
