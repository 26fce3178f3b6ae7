/*
 * A plain TextView that only centres its text. SegmentedControl gives it its click handling and
 * selected state.
 */
package com.quanonia.jyui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One item of a SegmentedControl. The selected item is in the selected state, so its look comes
 * from state_selected in its background and text colour.
 */
public class Segmented extends TextView {

    public Segmented(Context context) {
        this(context, null);
    }

    public Segmented(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Segmented(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it overrides any gravity given by attributes or a style.
        setGravity(Gravity.CENTER);
    }
}
