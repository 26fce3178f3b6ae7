/*
 * Connects PersonFragment to its inflated layout. The constructor looks up each required view by
 * id, stores twelve of them in the fragment's fields, and gives twelve clickable views a listener
 * that forwards to onViewClicked. The clickable views are also kept in this object's own fields,
 * because unbind needs them to remove those listeners after the fragment's view fields have been
 * cleared. The constructor binds and unbind releases, once each, and a second unbind throws.
 */
package com.elrevan.ib.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;
import com.quanonia.jyui.view.JYListItem;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
    /**
     * Set to null by unbind; that null is what unbind checks to refuse a second call.
     */
    protected T target;

    /**
     * Each of these holds a view whose listener this object set, including the eight views that
     * have no field in the fragment, so that unbind can reach them.
     */
    private View viewLlAttence;
    private View viewRlHead;
    private View viewJyliAttence;
    private View viewJyliSignApply;
    private View viewJyliSettings;
    private View viewJyliIncome;
    private View viewJyliKpi;
    private View viewLlAddPerson;
    private View viewLlRenewInsurance;
    private View viewJyliLipei;
    private View viewLlFavorite;
    private View viewJyliMinecard;

    /**
     * source must be the inflated fragment layout. findRequiredView throws IllegalStateException
     * naming the described field or method when an id is absent, so a layout missing any of these
     * ids fails here rather than at first use.
     */
    public PersonFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        View view;
        // One lookup serves both the field and the click binding; castView checks that the view
        // has the expected type.
        view = Utils.findRequiredView(source, R.id.ll_attence, "field 'llAttence' and method 'onViewClicked'");
        target.llAttence = Utils.castView(view, R.id.ll_attence, "field 'llAttence'", LinearLayout.class);
        viewLlAttence = view;
        // DebouncingOnClickListener drops a tap that arrives while an earlier tap from any
        // listener of this kind is still pending, so a quick double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures target, so the view keeps the fragment reachable
                // until unbind removes the listener.
                target.onViewClicked(v);
            }
        });
        target.qivHead = Utils.findRequiredViewAsType(source, R.id.qiv_head, "field 'qivHead'", QMUIRadiusImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
        target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        viewRlHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvWorkerNumber = Utils.findRequiredViewAsType(source, R.id.tv_work_number, "field 'tvWorkerNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.jyli_attence, "field 'jyliAttence' and method 'onViewClicked'");
        target.jyliAttence = Utils.castView(view, R.id.jyli_attence, "field 'jyliAttence'", JYListItem.class);
        viewJyliAttence = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jyli_sign_apply, "field 'jyliSignApply' and method 'onViewClicked'");
        target.jyliSignApply = Utils.castView(view, R.id.jyli_sign_apply, "field 'jyliSignApply'", JYListItem.class);
        viewJyliSignApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivRegState = Utils.findRequiredViewAsType(source, R.id.iv_reg_state, "field 'ivRegState'", ImageView.class);
        // From here on, views are bound only for clicks; the fragment has no field for them.
        view = Utils.findRequiredView(source, R.id.jyli_settings, "method 'onViewClicked'");
        viewJyliSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jyli_income, "method 'onViewClicked'");
        viewJyliIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jyli_kpi, "method 'onViewClicked'");
        viewJyliKpi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_person, "method 'onViewClicked'");
        viewLlAddPerson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_renew_insurance, "method 'onViewClicked'");
        viewLlRenewInsurance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jyli_lipei, "method 'onViewClicked'");
        viewJyliLipei = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_favorite, "method 'onViewClicked'");
        viewLlFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jyli_minecard, "method 'onViewClicked'");
        viewJyliMinecard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag, so a second unbind fails with an exception instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fragment's fields lets the old views be collected while the fragment
        // instance lives on. Code that touches these fields afterwards gets null.
        target.tvTips = null;
        target.llAttence = null;
        target.qivHead = null;
        target.rlHead = null;
        target.rlTips = null;
        target.tvMobile = null;
        target.tvName = null;
        target.tvPosition = null;
        target.tvWorkerNumber = null;
        target.jyliAttence = null;
        target.jyliSignApply = null;
        target.ivRegState = null;

        // Removing each listener drops the view's reference to the target captured inside that
        // listener.
        viewLlAttence.setOnClickListener(null);
        viewLlAttence = null;
        viewRlHead.setOnClickListener(null);
        viewRlHead = null;
        viewJyliAttence.setOnClickListener(null);
        viewJyliAttence = null;
        viewJyliSignApply.setOnClickListener(null);
        viewJyliSignApply = null;
        viewJyliSettings.setOnClickListener(null);
        viewJyliSettings = null;
        viewJyliIncome.setOnClickListener(null);
        viewJyliIncome = null;
        viewJyliKpi.setOnClickListener(null);
        viewJyliKpi = null;
        viewLlAddPerson.setOnClickListener(null);
        viewLlAddPerson = null;
        viewLlRenewInsurance.setOnClickListener(null);
        viewLlRenewInsurance = null;
        viewJyliLipei.setOnClickListener(null);
        viewJyliLipei = null;
        viewLlFavorite.setOnClickListener(null);
        viewLlFavorite = null;
        viewJyliMinecard.setOnClickListener(null);
        viewJyliMinecard = null;

        // Marks the binding as cleared for the check at the top of this method.
        this.target = null;
    }
}
