/*
 * Binds CallUsDialogFragment's views. The constructor fills two text fields and two plain views,
 * which get no listeners. It attaches click listeners to the cancel and confirm buttons, both
 * forwarding to onViewClicked. unbind nulls all six fields and detaches the two listeners. It may
 * run only once.
 */
package com.elrevan.ib.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class CallUsDialogFragment_ViewBinding<T extends CallUsDialogFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null here means the bindings are
   * gone.
   */
  protected T target;

  private View cancelView;

  private View confirmView;

  public CallUsDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // These four views are display-only: they are looked up and type-checked, but no listener is
    // attached to them.
    target.txtCallUsTitle = Utils.findRequiredViewAsType(source, R.id.txt_call_us_title, "field 'txtCallUsTitle'", TextView.class);
    target.txtCallUsTime = Utils.findRequiredViewAsType(source, R.id.txt_call_us_time, "field 'txtCallUsTime'", TextView.class);
    target.viewOrientation = Utils.findRequiredView(source, R.id.view_orientation, "field 'viewOrientation'");
    target.viewVertical = Utils.findRequiredView(source, R.id.view_vertical, "field 'viewVertical'");
    View view;
    // The lookup message names both the field and the method, so a missing id reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.btn_call_cancel, "field 'btnCallCancel' and method 'onViewClicked'");
    target.btnCallCancel = Utils.castView(view, R.id.btn_call_cancel, "field 'btnCallCancel'", TextView.class);
    cancelView = view;
    // Debounced, so a fast double tap on confirm cannot open two phone dialogs.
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
  }

  /**
   * The order matters: fields first, then listeners detached while the stored views are still
   * non-null, then target cleared to block a second unbind.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtCallUsTitle = null;
    target.txtCallUsTime = null;
    target.viewOrientation = null;
    target.viewVertical = null;
    target.btnCallCancel = null;
    target.btnCallConfirm = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
