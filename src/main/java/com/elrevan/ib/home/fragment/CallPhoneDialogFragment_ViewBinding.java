/*
 * Binds CallPhoneDialogFragment's views. The constructor fills the three text fields and attaches
 * click listeners to the cancel and confirm buttons. Both listeners forward to onViewClicked.
 * unbind nulls the fields and detaches the listeners, and throws if it is called a second time.
 */
package com.elrevan.ib.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class CallPhoneDialogFragment_ViewBinding<T extends CallPhoneDialogFragment> implements Unbinder {
  protected T target;

  private View cancelView;

  private View confirmView;

  public CallPhoneDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup both fills the field and receives the listener; castView checks that the view
    // really is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_call_cancel, "field 'btnCallCancel' and method 'onViewClicked'");
    target.btnCallCancel = Utils.castView(view, R.id.btn_call_cancel, "field 'btnCallCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a repeat click that arrives while an earlier click is still
    // being handled, so confirm cannot start the dialer twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call_confirm, "field 'btnCallConfirm' and method 'onViewClicked'");
    target.btnCallConfirm = Utils.castView(view, R.id.btn_call_confirm, "field 'btnCallConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txt_call_phone_number = Utils.findRequiredViewAsType(source, R.id.txt_call_phone_number, "field 'txt_call_phone_number'", TextView.class);
  }

  /**
   * Clearing the stored views after detaching their listeners breaks the references from the
   * buttons back to the dialog.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCallCancel = null;
    target.btnCallConfirm = null;
    target.txt_call_phone_number = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
