/*
 * Binds the search screen's title bar, input, clear icon, cancel text, search box and result list
 * to their fields, and sends taps on the clear icon and cancel text to onClick; unbind reverses
 * this.
 */
package com.elrevan.ib.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.quanonia.jyui.view.JYTitleBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class LearnSearchActivity_ViewBinding<T extends LearnSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target's fields so unbind can still remove the click listeners after clearing
   * those fields.
   */
  private View clearTextView;

  private View cancelView;

  public LearnSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.jyTitleBar, "field 'jyTitleBar'", JYTitleBar.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // findRequiredView throws when the layout has no view with this id, so both clickable views
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'ivClearText' and method 'onClick'");
    target.ivClearText = Utils.castView(view, R.id.iv_clear_text, "field 'ivClearText'", ImageView.class);
    clearTextView = view;
    // Both listeners debounce, so a second tap that arrives before the reset after the first is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.qrlSearch = Utils.findRequiredViewAsType(source, R.id.qrl_search, "field 'qrlSearch'", QMUIRoundLinearLayout.class);
    target.xRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'xRecyclerContentLayout'", XRecyclerContentLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jyTitleBar = null;
    target.etInput = null;
    target.ivClearText = null;
    target.tvCancel = null;
    target.qrlSearch = null;
    target.xRecyclerContentLayout = null;

    // Removing the listeners stops a late tap from calling onClick on a target whose fields are
    // now null.
    clearTextView.setOnClickListener(null);
    clearTextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
