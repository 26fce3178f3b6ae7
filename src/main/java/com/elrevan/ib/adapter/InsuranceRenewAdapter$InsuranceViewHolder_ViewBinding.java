/*
 * Generated ButterKnife binding that fills the nine view fields of an InsuranceRenewAdapter row
 * holder from its item view and nulls them again on unbind. The constructor must run before the
 * holder's setData touches any field. unbind may be called only once, because it clears the target
 * reference it checks.
 */
package com.elrevan.ib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

/**
 * The type parameter lets the same binder serve the holder class or any subclass of it.
 */
public class InsuranceRenewAdapter$InsuranceViewHolder_ViewBinding<T extends InsuranceRenewAdapter.InsuranceViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
   */
  protected T target;

  /**
   * Each lookup is required, so a row layout lacking one of these ids fails here, with the quoted
   * field name in the error, rather than later with a null view.
   */
  public InsuranceRenewAdapter$InsuranceViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_insurance_profile, "field 'imgProfile'", ImageView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_insurance_product_name, "field 'txtProductName'", TextView.class);
    target.txtOrderId = Utils.findRequiredViewAsType(source, R.id.txt_insurance_order_id, "field 'txtOrderId'", TextView.class);
    target.txtOrderNumber = Utils.findRequiredViewAsType(source, R.id.txt_insurance_order_number, "field 'txtOrderNumber'", TextView.class);
    target.txtPerson = Utils.findRequiredViewAsType(source, R.id.txt_insurance_person, "field 'txtPerson'", TextView.class);
    target.txtPremium = Utils.findRequiredViewAsType(source, R.id.txt_insurance_premium, "field 'txtPremium'", TextView.class);
    target.txtChargeState = Utils.findRequiredViewAsType(source, R.id.txt_charge_state, "field 'txtChargeState'", TextView.class);
    target.txtInsured = Utils.findRequiredViewAsType(source, R.id.txt_insurance_protecter, "field 'txtInsured'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_insurance_time, "field 'txtTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of silently nulling fields on nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgProfile = null;
    target.txtProductName = null;
    target.txtOrderId = null;
    target.txtOrderNumber = null;
    target.txtPerson = null;
    target.txtPremium = null;
    target.txtChargeState = null;
    target.txtInsured = null;
    target.txtTime = null;

    // Dropping the target last releases the holder and makes any repeat call hit the check above.
    this.target = null;
  }
}
