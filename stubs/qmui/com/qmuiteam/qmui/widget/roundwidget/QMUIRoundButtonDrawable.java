// Stand-in for the QMUI library: the background of a QMUIRoundButton, a GradientDrawable whose
// corners are half its shorter side (a pill shape). setBgData() sets its fill colours.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

public class QMUIRoundButtonDrawable extends GradientDrawable {

    public void setBgData(ColorStateList colors) {
        setColor(colors);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2f);
    }
}
