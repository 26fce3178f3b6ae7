/*
 * Binds MineTeamActivity's view fields. The constructor looks up each view by id in source, checks
 * its type and assigns it to the matching field of target, and unbind clears those fields again.
 * ButterKnife's findRequiredViewAsType throws when a view is missing or has the wrong type, naming
 * the field in its message, so a layout that lacks one of these ids fails at bind time rather than
 * on first use.
 */
package com.elrevan.ib.user.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.calendar.CalendarShowView;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyui.widget.SegmentedControl;

public class MineTeamActivity_ViewBinding<T extends MineTeamActivity> implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  protected T target;

  public MineTeamActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description strings are used only in the error message when a lookup fails.
    target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.jyTitleBar, "field 'jyTitleBar'", JYTitleBar.class);
    target.tvNavi = Utils.findRequiredViewAsType(source, R.id.tv_navi1, "field 'tvNavi'", TextView.class);
    target.llNavi = Utils.findRequiredViewAsType(source, R.id.ll_navi, "field 'llNavi'", LinearLayout.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'tvTitle4'", TextView.class);
    target.rvTable = Utils.findRequiredViewAsType(source, R.id.rv_table, "field 'rvTable'", RecyclerView.class);
    target.calendarStart = Utils.findRequiredViewAsType(source, R.id.calendarStart, "field 'calendarStart'", CalendarShowView.class);
    target.calendarEnd = Utils.findRequiredViewAsType(source, R.id.calendarEnd, "field 'calendarEnd'", CalendarShowView.class);
    target.sgControl = Utils.findRequiredViewAsType(source, R.id.segmentedControl, "field 'sgControl'", SegmentedControl.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the views along with the layout.
    target.jyTitleBar = null;
    target.tvNavi = null;
    target.llNavi = null;
    target.tvMember = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tvTitle4 = null;
    target.rvTable = null;
    target.calendarStart = null;
    target.calendarEnd = null;
    target.sgControl = null;

    this.target = null;
  }
}
