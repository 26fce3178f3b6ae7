/*
 * Connects a CollectionProductFragment to its inflated layout. The constructor looks up five
 * required views by id and stores them in the fragment's fields, and sends taps on the delete text
 * to the fragment's onViewClicked. unbind undoes each of those steps. It can run only once per
 * binding, because a second call throws.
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

public class CollectionProductFragment_ViewBinding<T extends CollectionProductFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the fragment's field so that unbind can still detach the click listener after
   * it has nulled that field.
   */
  private View viewCollectionDel;

  public CollectionProductFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_collection_del, "field 'txtCollectionDel' and method 'onViewClicked'");
    target.txtCollectionDel = Utils.castView(view, R.id.txt_collection_del, "field 'txtCollectionDel'", TextView.class);
    viewCollectionDel = view;
    // A debounced listener, so rapid repeated taps on the delete text do not each reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.viewDel = Utils.findRequiredViewAsType(source, R.id.view_del, "field 'viewDel'", RelativeLayout.class);
    target.rcvProducts = Utils.findRequiredViewAsType(source, R.id.rcv_products, "field 'rcvProducts'", SwipeRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout_collection, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.xStateController = Utils.findRequiredViewAsType(source, R.id.xStateController, "field 'xStateController'", XStateController.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so any second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtCollectionDel = null;
    target.viewDel = null;
    target.rcvProducts = null;
    target.mSmartRefreshLayout = null;
    target.xStateController = null;

    viewCollectionDel.setOnClickListener(null);
    viewCollectionDel = null;

    this.target = null;
  }
}
