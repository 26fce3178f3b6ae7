// Stand-in for the QMUI library: a dialog action, one button of a QMUIDialog: its text and the
// listener told, with the dialog and the action's index, when the button is tapped.
package com.qmuiteam.qmui.widget.dialog;

public class b_2 {

    final String text;
    final a_2 listener;

    b_2(String text, a_2 listener) {
        this.text = text;
        this.listener = listener;
    }

    public interface a_2 {
        void a(com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index);
    }
}
