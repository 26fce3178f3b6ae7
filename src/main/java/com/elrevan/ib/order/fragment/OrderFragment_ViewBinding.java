/*
 * Attaches OrderFragment's content layout, title bar and search-clear text view to the fragment's
 * fields, and sends debounced clicks on the clear view to onSearchClick. unbind nulls those fields
 * and then removes the listener through a separately kept reference. A second unbind call throws.
 */
package com.elrevan.ib.order.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.JYTitleBar;

public class OrderFragment_ViewBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  private View searchClearView;

  public OrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mJYTitleBar = Utils.findRequiredViewAsType(source, R.id.title_order, "field 'mJYTitleBar'", JYTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_order_search_clear, "field 'tvSearchClear' and method 'onSearchClick'");
    target.tvSearchClear = Utils.castView(view, R.id.tv_order_search_clear, "field 'tvSearchClear'", TextView.class);
    // Kept in its own field because unbind nulls target.tvSearchClear before it removes the click
    // listener.
    searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llContent = null;
    target.mJYTitleBar = null;
    target.tvSearchClear = null;

    searchClearView.setOnClickListener(null);
    searchClearView = null;

    this.target = null;
  }
}
