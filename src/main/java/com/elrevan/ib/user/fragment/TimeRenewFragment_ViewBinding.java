/*
 * Binds the recycler layout and the three radio buttons on the fragment and sends each button's
 * checked changes to onRadioCheck. The three button views are also kept here, so that unbind can
 * remove their listeners after clearing the fragment's fields. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package com.elrevan.ib.user.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;

public class TimeRenewFragment_ViewBinding<T extends TimeRenewFragment> implements Unbinder {
    protected T target;
    /**
     * Kept only so that unbind can detach the listeners.
     */
    private View waitingView;
    private View failedView;
    private View chargedView;

    public TimeRenewFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rcvRenewTime = Utils.findRequiredViewAsType(source, R.id.rcv_renew_time, "field 'rcvRenewTime'", XRecyclerContentLayout.class);
        View view;
        // The description names the field and the method so that a missing view gives a clear
        // error message.
        view = Utils.findRequiredView(source, R.id.rbn_charge_waiting, "field 'rbnChargeWaiting' and method 'onRadioCheck'");
        target.rbnChargeWaiting = Utils.castView(view, R.id.rbn_charge_waiting, "field 'rbnChargeWaiting'", RadioButton.class);
        waitingView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton check, boolean isChecked) {
                target.onRadioCheck(check, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbn_charge_failed, "field 'rbnChargeFailed' and method 'onRadioCheck'");
        target.rbnChargeFailed = Utils.castView(view, R.id.rbn_charge_failed, "field 'rbnChargeFailed'", RadioButton.class);
        failedView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton check, boolean isChecked) {
                target.onRadioCheck(check, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbn_charged, "field 'rbnCharged' and method 'onRadioCheck'");
        target.rbnCharged = Utils.castView(view, R.id.rbn_charged, "field 'rbnCharged'", RadioButton.class);
        chargedView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton check, boolean isChecked) {
                target.onRadioCheck(check, isChecked);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are cleared first, then each button loses its listener so it can
        // no longer call back into the fragment.
        target.rcvRenewTime = null;
        target.rbnChargeWaiting = null;
        target.rbnChargeFailed = null;
        target.rbnCharged = null;
        ((CompoundButton) waitingView).setOnCheckedChangeListener(null);
        waitingView = null;
        ((CompoundButton) failedView).setOnCheckedChangeListener(null);
        failedView = null;
        ((CompoundButton) chargedView).setOnCheckedChangeListener(null);
        chargedView = null;

    }
}
