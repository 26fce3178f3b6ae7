package com.elrevan.ib.common.widget;

import android.content.Context;

import com.elrevan.ib.R;
import com.qmuiteam.qmui.widget.dialog.a_2;
import com.qmuiteam.qmui.widget.dialog.b_2;

public class MessageDialogHelper {


    public static void show(Context context,String title,String message) {

        // A new dialog is built and shown on each call. Its single button dismisses the dialog it
        // receives.
        new a_2.a_3(context)
                .a(title)
                .a((CharSequence) message)
                .b(false)
                .a(false)
                .a("确定", new b_2.a_2() {
                    @Override
                    public void a(a_2 dialog,int index) {
                        dialog.dismiss();
                    }
                })
                .a(R.style.QMUI_Dialog)
                .show();
    }


}
