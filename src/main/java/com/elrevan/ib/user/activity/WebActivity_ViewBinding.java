/*
 * Binds the five views that WebActivity's annotated fields name. Each is looked up by id in the
 * source view and cast to its field's type; unbind sets them all back to null.
 */
package com.elrevan.ib.user.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;
import com.elrevan.ib.common.jyweb.JYWebView;
import com.quanonia.jyui.view.JYTitleBar;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type throws, with the quoted field name
    // in the message.
    target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.jyTitleBar, "field 'jyTitleBar'", JYTitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", JYWebView.class);
    target.flVideoContent = Utils.findRequiredViewAsType(source, R.id.fl_video_content, "field 'flVideoContent'", FrameLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
    target.rlPageBg = Utils.findRequiredViewAsType(source, R.id.rl_page_bg, "field 'rlPageBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jyTitleBar = null;
    target.webView = null;
    target.flVideoContent = null;
    target.contentLayout = null;
    target.rlPageBg = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
