/*
 * Connects InsuranceDetailActivity's bound fields to views in the inflated layout, looked up by
 * id. Each findRequired call throws if the id is absent or the view has the wrong type, so the
 * layout and the fields must match. unbind nulls every field it set and clears target, so a second
 * unbind throws.
 */
package com.elrevan.ib.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.JYTitleBar;

public class InsuranceDetailActivity_ViewBinding<T extends InsuranceDetailActivity> implements Unbinder {
    protected T target;

    public InsuranceDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.jyTitleBar = Utils.findRequiredViewAsType(source, R.id.jyTitleBar, "field 'jyTitleBar'", JYTitleBar.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.llListContainer = Utils.findRequiredViewAsType(source, R.id.ll_list_container, "field 'llListContainer'", LinearLayout.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        // viewPlace is declared as a plain View, so it needs no type cast.
        target.viewPlace = Utils.findRequiredView(source, R.id.view_place, "field 'viewPlace'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so this guard rejects a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.jyTitleBar = null;
        target.llContent = null;
        target.llListContainer = null;
        target.tvOrderState = null;
        target.viewPlace = null;

        this.target = null;
    }
}
