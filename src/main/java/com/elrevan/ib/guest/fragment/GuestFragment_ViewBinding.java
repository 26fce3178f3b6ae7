/*
 * Binds GuestFragment's three annotated fields. The constructor finds each required view by id in
 * the given root and casts it to the field's type, and unbind clears them again.
 */
package com.elrevan.ib.guest.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;
import com.elrevan.ib.common.jyweb.JYWebView;
import com.quanonia.jyui.view.JYTitleBar;

public class GuestFragment_ViewBinding<T extends GuestFragment> implements Unbinder {
  protected T target;

  public GuestFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.jyWebView = Utils.findRequiredViewAsType(source, R.id.jyWebView, "field 'jyWebView'", JYWebView.class);
    target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.jyTitleBar, "field 'jyTitleBar'", JYTitleBar.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jyWebView = null;
    target.jyTitleBar = null;
    target.contentLayout = null;

    this.target = null;
  }
}
