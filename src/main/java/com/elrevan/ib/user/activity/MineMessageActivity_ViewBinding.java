/*
 * Binds MineMessageActivity's title bar and its seven message rows to views found by id in the
 * inflated source. On unbind it nulls them all, so the activity no longer holds the views.
 */
package com.elrevan.ib.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.JYMessageItem;
import com.quanonia.jyui.view.JYTitleBar;

public class MineMessageActivity_ViewBinding<T extends MineMessageActivity> implements Unbinder {
  protected T target;

  public MineMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. The quoted text names the field in that error.
    target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_mine_message, "field 'jyTitleBar'", JYTitleBar.class);
    target.layoutMsgSystem = Utils.findRequiredViewAsType(source, R.id.layout_msg_system, "field 'layoutMsgSystem'", JYMessageItem.class);
    target.layoutMsgOrder = Utils.findRequiredViewAsType(source, R.id.layout_msg_order, "field 'layoutMsgOrder'", JYMessageItem.class);
    target.layoutMsgPerformance = Utils.findRequiredViewAsType(source, R.id.layout_msg_performance, "field 'layoutMsgPerformance'", JYMessageItem.class);
    target.layoutMsgToday = Utils.findRequiredViewAsType(source, R.id.layout_msg_today, "field 'layoutMsgToday'", JYMessageItem.class);
    target.layoutMsgProductNotify = Utils.findRequiredViewAsType(source, R.id.layout_msg_product_notify, "field 'layoutMsgProductNotify'", JYMessageItem.class);
    target.layoutMsgActivity = Utils.findRequiredViewAsType(source, R.id.layout_msg_activity, "field 'layoutMsgActivity'", JYMessageItem.class);
    target.layoutMsgTrain = Utils.findRequiredViewAsType(source, R.id.layout_msg_train, "field 'layoutMsgTrain'", JYMessageItem.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once. target is cleared at the end, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jyTitleBar = null;
    target.layoutMsgSystem = null;
    target.layoutMsgOrder = null;
    target.layoutMsgPerformance = null;
    target.layoutMsgToday = null;
    target.layoutMsgProductNotify = null;
    target.layoutMsgActivity = null;
    target.layoutMsgTrain = null;

    // After this the binding object holds nothing, and the activity fields are null until a new
    // binding is made.
    this.target = null;
  }
}
