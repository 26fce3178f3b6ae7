/*
 * Connects ProductFragment's annotated fields and click handlers to its layout. The constructor
 * looks up each view by id in the source view, casts it into the fragment's field, and on
 * clickable views installs a DebouncingOnClickListener that forwards the click to the handler. The
 * clicked views are also kept in private fields so unbind can detach their listeners. unbind then
 * nulls the fragment's fields and this object's references, and it may be called only once.
 */
package com.elrevan.ib.product.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * T is bounded by ProductFragment, so the binding also fits subclasses of the fragment.
 */
public class ProductFragment_ViewBinding<T extends ProductFragment> implements Unbinder {
  /**
   * Set to null by unbind, which unbind then uses to spot a second call.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can remove the listeners installed below.
   */
  private View viewQrlSearch;

  private View viewTxtProductFilter;

  private View viewPriceLowest;

  private View viewSellHighest;

  private View viewProductLatest;

  private View viewSearchClear;

  private View viewProductCollection;

  private View viewProductPopular;

  public ProductFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.xRecyclerContentLayout = Utils.findRequiredViewAsType(source, R.id.xRecyclerContentLayout, "field 'xRecyclerContentLayout'", XRecyclerContentLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qrl_search, "field 'qrlSearch' and method 'onClick'");
    target.qrlSearch = Utils.castView(view, R.id.qrl_search, "field 'qrlSearch'", QMUIRoundLinearLayout.class);
    viewQrlSearch = view;
    // The listener debounces repeated clicks before forwarding them to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcvProductFilterFirst = Utils.findRequiredViewAsType(source, R.id.rcv_product_filter_1, "field 'rcvProductFilterFirst'", RecyclerView.class);
    target.gvProductFilterSecond = Utils.findRequiredViewAsType(source, R.id.gv_product_filter_2, "field 'gvProductFilterSecond'", GridView.class);
    view = Utils.findRequiredView(source, R.id.txt_product_filter, "field 'txtFilter' and method 'onClick'");
    target.txtFilter = Utils.castView(view, R.id.txt_product_filter, "field 'txtFilter'", TextView.class);
    viewTxtProductFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // lineTag is typed as a plain View, so it needs no cast.
    target.lineTag = Utils.findRequiredView(source, R.id.view_product_1, "field 'lineTag'");
    target.txtSearchKeyWords = Utils.findRequiredViewAsType(source, R.id.txt_search_keywords, "field 'txtSearchKeyWords'", TextView.class);
    // The three sort boxes forward to onViewClicked(View), the sort handler, and not to onClick.
    view = Utils.findRequiredView(source, R.id.rbn_price_lowest, "field 'cbPriceLowest' and method 'onViewClicked'");
    target.cbPriceLowest = Utils.castView(view, R.id.rbn_price_lowest, "field 'cbPriceLowest'", CheckBox.class);
    viewPriceLowest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_sell_highest, "field 'cbSellHighest' and method 'onViewClicked'");
    target.cbSellHighest = Utils.castView(view, R.id.rbn_sell_highest, "field 'cbSellHighest'", CheckBox.class);
    viewSellHighest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_product_latest, "field 'cbProductLatest' and method 'onViewClicked'");
    target.cbProductLatest = Utils.castView(view, R.id.rbn_product_latest, "field 'cbProductLatest'", CheckBox.class);
    viewProductLatest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The clear button carries two handlers, and the listener calls them in order: onClick, then
    // the no-argument onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_product_search_clear, "field 'tvProductSearchClear', method 'onClick', and method 'onViewClicked'");
    target.tvProductSearchClear = Utils.castView(view, R.id.tv_product_search_clear, "field 'tvProductSearchClear'", TextView.class);
    viewSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.onViewClicked();
      }
    });
    // The collection and popular views have no field in the fragment; only their listeners are
    // kept here.
    view = Utils.findRequiredView(source, R.id.txt_product_collection, "method 'onClick'");
    viewProductCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_product_popular, "method 'onClick'");
    viewProductPopular = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields leaves it with no references to views of a destroyed layout.
    target.xRecyclerContentLayout = null;
    target.qrlSearch = null;
    target.rcvProductFilterFirst = null;
    target.gvProductFilterSecond = null;
    target.txtFilter = null;
    target.lineTag = null;
    target.txtSearchKeyWords = null;
    target.cbPriceLowest = null;
    target.cbSellHighest = null;
    target.cbProductLatest = null;
    target.tvProductSearchClear = null;

    // Each listener is removed before its view reference is dropped.
    viewQrlSearch.setOnClickListener(null);
    viewQrlSearch = null;
    viewTxtProductFilter.setOnClickListener(null);
    viewTxtProductFilter = null;
    viewPriceLowest.setOnClickListener(null);
    viewPriceLowest = null;
    viewSellHighest.setOnClickListener(null);
    viewSellHighest = null;
    viewProductLatest.setOnClickListener(null);
    viewProductLatest = null;
    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;
    viewProductCollection.setOnClickListener(null);
    viewProductCollection = null;
    viewProductPopular.setOnClickListener(null);
    viewProductPopular = null;

    // Marks the binding as cleared for the check at the start of unbind.
    this.target = null;
  }
}
