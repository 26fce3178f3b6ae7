/*
 * Shows a modal message dialog with a title, a message and one confirm button that only closes it;
 * outside taps and the back key cannot dismiss it, so that button is the only way to close it.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;

import com.elrevan.ib.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class MessageDialogHelper {


    public static void show(Context context,String title,String message) {

        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog,int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }


}
