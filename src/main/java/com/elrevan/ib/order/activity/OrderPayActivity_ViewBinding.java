/*
 * Connects OrderPayActivity's fields to layout views by id and routes taps on the submit button to
 * the activity's onClick. Each findRequired lookup throws when the id is absent. The click goes
 * through DebouncingOnClickListener, so a rapid repeat tap does not reach onClick a second time.
 * unbind nulls the fields, detaches the listener and clears target, so a second unbind throws.
 */
package com.elrevan.ib.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.radioview.JYRadioViewGroup;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View viewSubmit;

    public OrderPayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.jyRadioViewGroup = Utils.findRequiredViewAsType(source, R.id.jyRadioViewGroup, "field 'jyRadioViewGroup'", JYRadioViewGroup.class);
        View view;
        // The description names both the field and the method, so a missing view produces an error
        // that points at both.
        view = Utils.findRequiredView(source, R.id.qrb_submit, "field 'qrbSubmit' and method 'onClick'");
        target.qrbSubmit = Utils.castView(view, R.id.qrb_submit, "field 'qrbSubmit'", QMUIRoundButton.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_product_name_value, "field 'tvName'", TextView.class);
        target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn_name_value, "field 'tvSn'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.jyRadioViewGroup = null;
        target.qrbSubmit = null;
        target.tvTotalMoney = null;
        target.tvName = null;
        target.tvSn = null;

        // Removing the listener stops the button from holding a reference to the activity after
        // unbinding.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        this.target = null;
    }
}
