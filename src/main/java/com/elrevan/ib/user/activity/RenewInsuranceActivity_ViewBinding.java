/*
 * Connects RenewInsuranceActivity to its two radio buttons and its fragment container, and
 * forwards check changes from both buttons to onRadioCheck. The button views are also kept
 * privately so unbind can remove their listeners before clearing the activity fields. unbind works
 * once and throws on a second call.
 */
package com.elrevan.ib.user.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class RenewInsuranceActivity_ViewBinding<T extends RenewInsuranceActivity> implements Unbinder {
  protected T target;

  private View viewRenewInsurance;

  private View viewRenewTime;

  public RenewInsuranceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is missing, and castView
    // throws when the view is not a RadioButton.
    view = Utils.findRequiredView(source, R.id.rbn_renew_insurance, "field 'rbnRenewInsurance' and method 'onRadioCheck'");
    target.rbnRenewInsurance = Utils.castView(view, R.id.rbn_renew_insurance, "field 'rbnRenewInsurance'", RadioButton.class);
    viewRenewInsurance = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_renew_time, "field 'rbnRenewTime' and method 'onRadioCheck'");
    target.rbnRenewTime = Utils.castView(view, R.id.rbn_renew_time, "field 'rbnRenewTime'", RadioButton.class);
    viewRenewTime = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
    // The container gets no listener, so it needs no private field.
    target.insuranceRenewContainer = Utils.findRequiredViewAsType(source, R.id.insurance_renew_container, "field 'insuranceRenewContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rbnRenewInsurance = null;
    target.rbnRenewTime = null;
    target.insuranceRenewContainer = null;

    ((CompoundButton) viewRenewInsurance).setOnCheckedChangeListener(null);
    // The listener was detached on the line above, so the view is dropped only once it can no
    // longer call onRadioCheck.
    viewRenewInsurance = null;
    ((CompoundButton) viewRenewTime).setOnCheckedChangeListener(null);
    viewRenewTime = null;

    this.target = null;
  }
}
