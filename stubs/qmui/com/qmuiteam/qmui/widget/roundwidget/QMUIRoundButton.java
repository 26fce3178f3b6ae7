// Stand-in for the QMUI library: its round button, a plain Button whose background is always a
// QMUIRoundButtonDrawable (callers cast getBackground() to it). A plain colour background given
// in the layout becomes the drawable's fill.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class QMUIRoundButton extends Button {

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius, border and background attributes are not read here, while QMUI's button
        // builds its drawable from them.
        QMUIRoundButtonDrawable drawable = new QMUIRoundButtonDrawable();
        if (getBackground() instanceof ColorDrawable) {
            drawable.setBgData(ColorStateList.valueOf(((ColorDrawable) getBackground()).getColor()));
        }
        setBackground(drawable);
    }
}
