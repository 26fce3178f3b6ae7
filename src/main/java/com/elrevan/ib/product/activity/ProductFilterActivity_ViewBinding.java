/*
 * Binds ProductFilterActivity's title bar, expand check box and both grid views to its fields.
 * Check changes go to onCompanyExpandCheck, and debounced clicks on the reset and confirm views go
 * to onViewClicked, which tells them apart by view id. Each view with a listener is also kept in a
 * private field, so unbind can detach it after the activity's fields are cleared. A second unbind
 * call throws.
 */
package com.elrevan.ib.product.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.CompanyGridView;
import com.quanonia.jyui.view.JYTitleBar;

public class ProductFilterActivity_ViewBinding<T extends ProductFilterActivity> implements Unbinder {
  protected T target;

  private View expandView;

  private View resetView;

  private View confirmView;

  public ProductFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBarFilter = Utils.findRequiredViewAsType(source, R.id.title_bar_filter, "field 'titleBarFilter'", JYTitleBar.class);
    view = Utils.findRequiredView(source, R.id.cb_product_filter_expand, "field 'cbProductFilterExpand' and method 'onCompanyExpandCheck'");
    target.cbProductFilterExpand = Utils.castView(view, R.id.cb_product_filter_expand, "field 'cbProductFilterExpand'", CheckBox.class);
    expandView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCompanyExpandCheck(buttonView, isChecked);
      }
    });
    target.glFilterCompany = Utils.findRequiredViewAsType(source, R.id.gl_product_filter_company, "field 'glFilterCompany'", CompanyGridView.class);
    target.glFilterAge = Utils.findRequiredViewAsType(source, R.id.gl_product_filter_age, "field 'glFilterAge'", CompanyGridView.class);
    // Reset and confirm have no field on the activity; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.txt_product_filter_reset, "method 'onViewClicked'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_product_filter_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarFilter = null;
    target.cbProductFilterExpand = null;
    target.glFilterCompany = null;
    target.glFilterAge = null;

    ((CompoundButton) expandView).setOnCheckedChangeListener(null);
    expandView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
