/*
 * Binds the recycler, logo and copy button of the provider screen to their fields and sends copy
 * button clicks to onClick, undoing both in unbind.
 */
package com.elrevan.ib.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class InsuranceCompanyActivity_ViewBinding<T extends InsuranceCompanyActivity> implements Unbinder {
  protected T target;

  private View clipView;

  public InsuranceCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.qrb_clip, "field 'qrbClip' and method 'onClick'");
    target.qrbClip = Utils.castView(view, R.id.qrb_clip, "field 'qrbClip'", QMUIRoundButton.class);
    clipView = view;
    // DebouncingOnClickListener ignores a click that follows the previous one before its reset is
    // posted, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, as target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.qrbClip = null;
    target.ivLogo = null;

    clipView.setOnClickListener(null);
    clipView = null;

    this.target = null;
  }
}
