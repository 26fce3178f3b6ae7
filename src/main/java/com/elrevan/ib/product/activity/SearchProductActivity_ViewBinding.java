/*
 * Looks up the seven views SearchProductActivity uses by id, checks each type, and assigns them to
 * the activity's fields. unbind nulls the same seven fields and may be called only once. No
 * listeners are attached here because the activity sets its own in setupListeners, so unbind has
 * none to remove.
 */
package com.elrevan.ib.product.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.JYTitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchProductActivity_ViewBinding<T extends SearchProductActivity> implements Unbinder {
  protected T target;

  public SearchProductActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.ivClearText = Utils.findRequiredViewAsType(source, R.id.iv_clear_text, "field 'ivClearText'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.jyTitleBar, "field 'jyTitleBar'", JYTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagFlowLayout = null;
    target.etInput = null;
    target.tvCancel = null;
    target.ivClear = null;
    target.ivClearText = null;
    target.llTitle = null;
    target.jyTitleBar = null;

    this.target = null;
  }
}
