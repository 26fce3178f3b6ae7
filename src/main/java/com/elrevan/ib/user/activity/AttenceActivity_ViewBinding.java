/*
 * Binds AttenceActivity's three views to its fields from a root view and clears them again on
 * unbind; the field names must match those declared in AttenceActivity.
 */
package com.elrevan.ib.user.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.JYTitleBar;

public class AttenceActivity_ViewBinding<T extends AttenceActivity> implements Unbinder {
  protected T target;

  public AttenceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has another view type,
    // so a layout change shows up at bind time.
    target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_attence, "field 'jyTitleBar'", JYTitleBar.class);
    target.tabAttence = Utils.findRequiredViewAsType(source, R.id.tab_attence, "field 'tabAttence'", TabLayout.class);
    target.vpAttence = Utils.findRequiredViewAsType(source, R.id.vp_attence, "field 'vpAttence'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jyTitleBar = null;
    target.tabAttence = null;
    target.vpAttence = null;

    this.target = null;
  }
}
