/*
 * Binds MainActivity's tab bar field to the view with id tab_bottom on construction, failing if
 * that view is absent. unbind clears both the field and the target, and throws if called a second
 * time.
 */
package com.elrevan.ib;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_bottom, "field 'mBottomTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottomTabLayout = null;

    this.target = null;
  }
}
