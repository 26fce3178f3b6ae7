/*
 * Connects NewsFragment's five fields to the views in its layout. Each field is looked up by id
 * and cast; only the delete label also gets a click listener, which calls the no-argument
 * onViewClicked. unbind runs once: it nulls the fields, detaches that listener and drops the
 * target.
 */
package com.elrevan.ib.home.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  private View txtCollectionDelView;

  /**
   * A missing required id or a view of the wrong type throws here, naming the field in the
   * message.
   */
  public NewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rcvNews = Utils.findRequiredViewAsType(source, R.id.rcv_news, "field 'rcvNews'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_collection_del, "field 'txtCollectionDel' and method 'onViewClicked'");
    target.txtCollectionDel = Utils.castView(view, R.id.txt_collection_del, "field 'txtCollectionDel'", TextView.class);
    txtCollectionDelView = view;
    // Debounced, so a quick double tap sends one batch-delete request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewDel = Utils.findRequiredViewAsType(source, R.id.view_del, "field 'viewDel'", RelativeLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_news, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.xStateController = Utils.findRequiredViewAsType(source, R.id.xStateController, "field 'xStateController'", XStateController.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rcvNews = null;
    target.txtCollectionDel = null;
    target.viewDel = null;
    target.mSmartRefreshLayout = null;
    target.xStateController = null;

    // The listener is detached so the label no longer points back at the fragment.
    txtCollectionDelView.setOnClickListener(null);
    txtCollectionDelView = null;

    this.target = null;
  }
}
