/*
 * Binds MineKPIActivity's two TabLayout fields to views found by id in the inflated source, and
 * clears them on unbind.
 */
package com.elrevan.ib.user.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class MineKPIActivity_ViewBinding<T extends MineKPIActivity> implements Unbinder {
  protected T target;

  public MineKPIActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted text names the field in that error.
    target.tabCheckTime = Utils.findRequiredViewAsType(source, R.id.tab_check_time, "field 'tabCheckTime'", TabLayout.class);
    target.tabCheckType = Utils.findRequiredViewAsType(source, R.id.tab_check_type, "field 'tabCheckType'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is one-shot: target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabCheckTime = null;
    target.tabCheckType = null;

    this.target = null;
  }
}
