/*
 * Connects a LearningActivity to its layout. The constructor finds the back icon, title and
 * segmented control in the source view and stores them in the activity's fields. It also attaches
 * debounced click listeners for the back and search icons, and both listeners call onViewClicked.
 * The clicked views are kept so that unbind can detach their listeners. unbind then clears every
 * field, and it throws if it is called a second time.
 */
package com.elrevan.ib.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.widget.SegmentedControl;

public class LearningActivity_ViewBinding<T extends LearningActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewIvLearnSearch;

  public LearningActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back icon is both a bound field and a click target, so it is looked up once, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.segmentedControl = Utils.findRequiredViewAsType(source, R.id.sg_control, "field 'segmentedControl'", SegmentedControl.class);
    // The search icon only gets a click handler and has no field, so only the reference kept here
    // lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_learn_search, "method 'onViewClicked'");
    viewIvLearnSearch = view;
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
    // A null target means unbind already ran, so a second call fails instead of dereferencing the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.segmentedControl = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvLearnSearch.setOnClickListener(null);
    viewIvLearnSearch = null;

    this.target = null;
  }
}
