/*
 * Butter Knife binding for RecommenderDetailsActivity. The constructor writes the five text views
 * and two buttons into the activity's fields, throwing if any is missing or has the wrong type,
 * and it attaches click listeners that forward to onViewClicked. The two button views are also
 * kept here, so unbind can detach those listeners before it clears the fields and the target.
 * Calling unbind a second time throws, because the target is already null.
 */
package com.elrevan.ib.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevan.ib.R;

public class RecommenderDetailsActivity_ViewBinding<T extends RecommenderDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners set on these buttons.
     */
    private View confirmView;
    private View cancelView;

    public RecommenderDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.txtRecommenderName = Utils.findRequiredViewAsType(source, R.id.txt_recommender_name, "field 'txtRecommenderName'", TextView.class);
        target.txtRecommenderWorkId = Utils.findRequiredViewAsType(source, R.id.txt_recommender_work_id, "field 'txtRecommenderWorkId'", TextView.class);
        target.txtRecommenderDepartment = Utils.findRequiredViewAsType(source, R.id.txt_recommender_department, "field 'txtRecommenderDepartment'", TextView.class);
        target.txtRecommenderPosition = Utils.findRequiredViewAsType(source, R.id.txt_recommender_position, "field 'txtRecommenderPosition'", TextView.class);
        target.txtRecommenderPhone = Utils.findRequiredViewAsType(source, R.id.txt_recommender_phone, "field 'txtRecommenderPhone'", TextView.class);

        // Each button is looked up once as a plain View and cast for the field, and the same
        // instance then receives the listener and is saved for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_recommender_confirm, "field 'btnRecommenderConfirm' and method 'onViewClicked'");
        target.btnRecommenderConfirm = Utils.castView(view, R.id.btn_recommender_confirm, "field 'btnRecommenderConfirm'", Button.class);
        confirmView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_recommender_cancel, "field 'btnRecommenderCancel' and method 'onViewClicked'");
        target.btnRecommenderCancel = Utils.castView(view, R.id.btn_recommender_cancel, "field 'btnRecommenderCancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.txtRecommenderName = null;
        target.txtRecommenderWorkId = null;
        target.txtRecommenderDepartment = null;
        target.txtRecommenderPosition = null;
        target.txtRecommenderPhone = null;
        target.btnRecommenderConfirm = null;
        target.btnRecommenderCancel = null;

        // Listeners are removed before the views are dropped; otherwise the buttons would keep
        // calling onViewClicked on the unbound activity.
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
