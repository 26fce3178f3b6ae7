/*
 * Fills the eight text fields of an income-order row holder from views found by id in a row view,
 * and clears them on unbind. Each id is resolved with ButterKnife's findRequiredViewAsType, which
 * throws if a view is absent or of another type. Clearing sets the fields and the target to null,
 * so the binding can be undone only once.
 */
package com.elrevan.ib.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class IncomeOrderAdapter$OrderHolder_ViewBinding<T extends IncomeOrderAdapter.OrderHolder> implements Unbinder {
  /**
   * This stays non-null from construction until unbind. unbind uses it to detect a repeated call.
   */
  protected T target;

  public IncomeOrderAdapter$OrderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.txtOrderId = Utils.findRequiredViewAsType(source, R.id.txt_order_id, "field 'txtOrderId'", TextView.class);
    target.txtOrderProductName = Utils.findRequiredViewAsType(source, R.id.txt_order_product_name, "field 'txtOrderProductName'", TextView.class);
    target.txtOrderPerson = Utils.findRequiredViewAsType(source, R.id.txt_order_person, "field 'txtOrderPerson'", TextView.class);
    target.txtOrderStandard = Utils.findRequiredViewAsType(source, R.id.txt_order_standard, "field 'txtOrderStandard'", TextView.class);
    target.txtOrderPremium = Utils.findRequiredViewAsType(source, R.id.txt_order_premium, "field 'txtOrderPremium'", TextView.class);
    target.txtOrderCommision = Utils.findRequiredViewAsType(source, R.id.txt_order_commision, "field 'txtOrderCommision'", TextView.class);
    target.tvBusinessTime = Utils.findRequiredViewAsType(source, R.id.txt_business_time, "field 'tvBusinessTime'", TextView.class);
    target.tvPaymentYear = Utils.findRequiredViewAsType(source, R.id.txt_payment_year, "field 'tvPaymentYear'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtOrderId = null;
    target.txtOrderProductName = null;
    target.txtOrderPerson = null;
    target.txtOrderStandard = null;
    target.txtOrderPremium = null;
    target.txtOrderCommision = null;
    target.tvBusinessTime = null;
    target.tvPaymentYear = null;

    // Releasing the holder reference also marks this binding as cleared.
    this.target = null;
  }
}
