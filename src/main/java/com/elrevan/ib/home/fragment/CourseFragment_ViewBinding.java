/*
 * Binds CourseFragment's web view and state controller from the inflated layout by id, and unbind
 * nulls both fields. There are no click listeners to detach, and a second unbind throws
 * IllegalStateException.
 */
package com.elrevan.ib.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;
import com.elrevan.ib.common.jyweb.JYWebView;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
  protected T target;

  public CourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.jyWebView = Utils.findRequiredViewAsType(source, R.id.jyWebView, "field 'jyWebView'", JYWebView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jyWebView = null;
    target.contentLayout = null;

    this.target = null;
  }
}
