/*
 * Connects InsuranceRenewFragment's content layout to the inflated view and clears it on unbind.
 * The lookup throws if the id is missing or the view is not an XRecyclerContentLayout.
 */
package com.elrevan.ib.user.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;

public class InsuranceRenewFragment_ViewBinding<T extends InsuranceRenewFragment> implements Unbinder {
    protected T target;

    public InsuranceRenewFragment_ViewBinding(T target, View v) {
        this.target = target;

        target.rcvInsuranceRenew = Utils.findRequiredViewAsType(v, R.id.rcv_insurance_renew, "field 'rcvInsuranceRenew'", XRecyclerContentLayout.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Throws when the bindings have already been cleared, so a repeated unbind cannot go
            // unnoticed.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.rcvInsuranceRenew = null;


        this.target = null;
    }
}
