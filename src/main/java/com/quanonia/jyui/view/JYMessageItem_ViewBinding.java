/*
 * Fills JYMessageItem's icons, texts, message brief, time and divider line from the item's
 * inflated views. On unbind it nulls each of them so the item stops holding the views.
 */
package com.quanonia.jyui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanonia.jyui.R;

public class JYMessageItem_ViewBinding<T extends JYMessageItem> implements Unbinder {
  protected T target;

  public JYMessageItem_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class; the quoted text
    // names the field in that error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvMessageDes = Utils.findRequiredViewAsType(source, R.id.tv_message_des, "field 'tvMessageDes'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The divider is fetched without a type check, so any View with that id is accepted.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding can happen once only; a repeat call throws because target was cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvLeft = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvMessageDes = null;
    target.tvTime = null;
    target.lineView = null;

    this.target = null;
  }
}
