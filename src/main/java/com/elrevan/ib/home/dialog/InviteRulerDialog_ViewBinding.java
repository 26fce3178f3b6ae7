/*
 * Attaches a debounced click listener on the close button of an InviteRulerDialog that calls its
 * no-argument onViewClicked. unbind removes that listener and clears the target, and it throws if
 * called twice.
 */
package com.elrevan.ib.home.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class InviteRulerDialog_ViewBinding<T extends InviteRulerDialog> implements Unbinder {
  protected T target;

  private View viewBtnDialogClose;

  public InviteRulerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_dialog_close, "method 'onViewClicked'");
    // Kept only so that unbind can detach the listener, since the button has no field in the
    // dialog.
    viewBtnDialogClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so a repeat call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewBtnDialogClose.setOnClickListener(null);
    viewBtnDialogClose = null;

    this.target = null;
  }
}
