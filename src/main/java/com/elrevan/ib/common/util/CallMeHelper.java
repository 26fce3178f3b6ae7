package com.elrevan.ib.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.elrevan.ib.R;
import com.elrevan.ib.home.fragment.CallUsDialogFragment;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

public abstract class CallMeHelper {
    /**
     * Shows a popup anchored at v with a single "联系我们" entry. Tapping it calls qmuiPopup.dismiss() and
     * shows CallUsDialogFragment under tag "call_us". context must be an AppCompatActivity because
     * of the cast.
     */
    public static void callme(View v, Context context) {
        Resources resources = context.getResources();
        QMUIPopup qmuiPopup = new QMUIPopup(context);
        qmuiPopup.setAnimStyle(1);
        qmuiPopup.setPreferredDirection(1);
        TextView textView = new TextView(context);
        textView.setText("联系我们");
        textView.setTextSize(14);
        textView.setTextColor(resources.getColor(R.color.c_333333));
        // These values are raw pixels. setTextSize(14) above is in sp.
        textView.setPadding(20, 20, 20, 20);
        textView.setCompoundDrawablePadding(10);
        textView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_call_us), null, null, null);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qmuiPopup.dismiss();
                new CallUsDialogFragment().show(((AppCompatActivity) context).getSupportFragmentManager(), "call_us");
            }
        });
        qmuiPopup.setContentView(textView);
        qmuiPopup.show(v);
    }
}
