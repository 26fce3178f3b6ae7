/*
 * Connects IncomeMonthFragment's two view fields to the inflated layout and clears them again on
 * unbind. findRequiredViewAsType throws if either id is missing or its view has a different type.
 */
package com.elrevan.ib.user.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;

public class IncomeMonthFragment_ViewBinding<T extends IncomeMonthFragment> implements Unbinder {
    protected T target;

    public IncomeMonthFragment_ViewBinding(T target, View v) {
        this.target = target;

        target.llContent = Utils.findRequiredViewAsType(v, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.xStateController = Utils.findRequiredViewAsType(v, R.id.xStateController, "field 'xStateController'", XStateController.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.llContent = null;
        target.xStateController = null;


        // Dropping the target makes any later unbind call fail the check above.
        this.target = null;
    }
}
