/*
 * Binds the certification screen's title text, back arrow and two ID card images to its fields,
 * and sends taps on the three images to the one onViewClicked handler, which tells them apart by
 * view id. The constructor needs the inflated layout, because each lookup throws if its id is
 * missing from source or has another type. unbind undoes this wiring once and throws if called a
 * second time.
 */
package com.elrevan.ib.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class CertificationActivity_ViewBinding<T extends CertificationActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the target's fields so unbind can still remove the listener after those fields
   * are set to null.
   */
  private View viewIvBack;

  private View viewIvIdcardPre;

  private View viewIvIdcardBehind;

  public CertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // A debouncing listener collapses rapid repeated taps, so one gesture does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_pre, "field 'ivIdcardPre' and method 'onViewClicked'");
    target.ivIdcardPre = Utils.castView(view, R.id.iv_idcard_pre, "field 'ivIdcardPre'", ImageView.class);
    viewIvIdcardPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_behind, "field 'ivIdcardBehind' and method 'onViewClicked'");
    target.ivIdcardBehind = Utils.castView(view, R.id.iv_idcard_behind, "field 'ivIdcardBehind'", ImageView.class);
    viewIvIdcardBehind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.ivIdcardPre = null;
    target.ivIdcardBehind = null;

    // The listeners are removed as well as the fields cleared, because each listener keeps a
    // reference to the target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvIdcardPre.setOnClickListener(null);
    viewIvIdcardPre = null;
    viewIvIdcardBehind.setOnClickListener(null);
    viewIvIdcardBehind = null;

    this.target = null;
  }
}
