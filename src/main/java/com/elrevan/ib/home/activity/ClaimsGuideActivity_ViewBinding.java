/*
 * Binds ClaimsGuideActivity's four view fields from the layout and sends taps on the copy button
 * to onClick through a debounced listener. That button is also held here so unbind can remove its
 * listener. unbind nulls the activity's fields and throws if run twice.
 */
package com.elrevan.ib.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.JYTitleBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ClaimsGuideActivity_ViewBinding<T extends ClaimsGuideActivity> implements Unbinder {
  protected T target;

  private View qrbClipView;

  public ClaimsGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Found once and used for both the field cast and the click binding, since one id serves both.
    view = Utils.findRequiredView(source, R.id.qrb_clip, "field 'qrbClip' and method 'onClick'");
    target.qrbClip = Utils.castView(view, R.id.qrb_clip, "field 'qrbClip'", QMUIRoundButton.class);
    qrbClipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.jyTitleBar, "field 'jyTitleBar'", JYTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.qrbClip = null;
    target.rlContent = null;
    target.jyTitleBar = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    qrbClipView.setOnClickListener(null);
    qrbClipView = null;
  }
}
