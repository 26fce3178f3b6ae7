/*
 * Connects IncomeOrderFragment's RecyclerView and state controller to the inflated layout, then
 * releases them on unbind. Each lookup throws if its id is missing or has the wrong view type.
 */
package com.elrevan.ib.user.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;

public class IncomeOrderFragment_ViewBinding<T extends IncomeOrderFragment> implements Unbinder {
    protected T target;

    public IncomeOrderFragment_ViewBinding(T target, View v) {
        this.target = target;

        target.rcvIncomeOrder = Utils.findRequiredViewAsType(v, R.id.rcv_income_order, "field 'rcvIncomeOrder'", RecyclerView.class);
        target.xStateController = Utils.findRequiredViewAsType(v, R.id.xStateController, "field 'xStateController'", XStateController.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.rcvIncomeOrder = null;
        target.xStateController = null;


        // Clearing the target here is what makes the check above detect a repeated unbind.
        this.target = null;
    }
}
