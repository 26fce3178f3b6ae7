/*
 * Connects KPIFragment's content container and state controller to the inflated view, and releases
 * both on unbind. KPIFragment inflates the monthly income layout, so both views use the same ids
 * as the monthly income screen. Each lookup throws on a missing id or a wrong view type.
 */
package com.elrevan.ib.user.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;

public class KPIFragment_ViewBinding<T extends KPIFragment> implements Unbinder {
    protected T target;

    public KPIFragment_ViewBinding(T target, View v) {
        this.target = target;

        target.llContent = Utils.findRequiredViewAsType(v, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.xStateController = Utils.findRequiredViewAsType(v, R.id.xStateController, "field 'xStateController'", XStateController.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the target has already been set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.llContent = null;
        target.xStateController = null;


        this.target = null;
    }
}
