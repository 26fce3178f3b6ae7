/*
 * Binds ClaimsInformationActivity's web view, logo and copy button from the layout, and sends
 * debounced taps on the button to onClick. unbind clears those fields, detaches the listener from
 * the held button view, and throws if called a second time.
 */
package com.elrevan.ib.home.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ClaimsInformationActivity_ViewBinding<T extends ClaimsInformationActivity> implements Unbinder {
  protected T target;

  private View qrbClipView;

  public ClaimsInformationActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Looked up with findRequiredView first so the same view can be cast to the field type and
    // also given the click listener.
    view = Utils.findRequiredView(source, R.id.qrb_clip, "field 'qrbClip' and method 'onClick'");
    target.qrbClip = Utils.castView(view, R.id.qrb_clip, "field 'qrbClip'", QMUIRoundButton.class);
    qrbClipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrbClip = null;
    target.webView = null;
    target.ivLogo = null;

    qrbClipView.setOnClickListener(null);
    qrbClipView = null;
  }
}
