// Stand-in for the QMUI library: its popup, a PopupWindow around the view given to
// setContentView(), shown below an anchor by show(View) and closed by dismiss() or a touch outside
// it.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class QMUIPopup {

    private final PopupWindow window;

    public QMUIPopup(Context context) {
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // This stub gives a plain white rectangle with no arrow; QMUI's popup draws a rounded
        // bubble with an arrow pointing at the anchor.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    // setAnimStyle and setPreferredDirection choose the popup's animation and its side of the
    // anchor. The app passes 1 to both; this stand-in has one way to show the popup (below the
    // anchor, no animation), so it keeps neither value.
    public void setAnimStyle(int animStyle) {
    }

    public void setPreferredDirection(int direction) {
    }

    /** The popup's content. */
    public void setContentView(View content) {
        window.setContentView(content);
    }

    /** Shows the popup at the anchor. */
    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    /** Closes the popup. */
    public void dismiss() {
        window.dismiss();
    }
}
