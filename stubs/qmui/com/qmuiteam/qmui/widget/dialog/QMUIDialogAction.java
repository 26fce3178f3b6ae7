// Stand-in for the QMUI library: a dialog action, one button of a QMUIDialog: its text and the
// listener told, with the dialog and the action's index, when the button is tapped.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    final String text;
    final ActionListener listener;

    QMUIDialogAction(String text, ActionListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public interface ActionListener {
        void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index);
    }
}
