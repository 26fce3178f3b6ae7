// Stand-in for the QMUI library: its radius image view, used by the app as a plain ImageView that
// the image loader fills.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QMUIRadiusImageView extends ImageView {

    /**
     * The image is drawn unrounded here, and the corner, circle and border attributes that QMUI's
     * view applies are ignored.
     */
    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
