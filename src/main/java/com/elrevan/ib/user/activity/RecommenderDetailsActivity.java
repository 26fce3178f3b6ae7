/*
 * Declares the views of a recommender details screen: five text fields (name, work id, department,
 * position and phone) plus confirm and cancel buttons. RecommenderDetailsActivity_ViewBinding
 * fills these fields and routes clicks on both buttons to onViewClicked, which tells them apart by
 * view id.
 */
package com.elrevan.ib.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.user.presenter.RecommenderDetailsPresenter;

public class RecommenderDetailsActivity extends XActivity {

    @BindView(R.id.txt_recommender_name)
    TextView txtRecommenderName;
    @BindView(R.id.txt_recommender_work_id)
    TextView txtRecommenderWorkId;
    @BindView(R.id.txt_recommender_department)
    TextView txtRecommenderDepartment;
    @BindView(R.id.txt_recommender_position)
    TextView txtRecommenderPosition;
    @BindView(R.id.txt_recommender_phone)
    TextView txtRecommenderPhone;
    @BindView(R.id.btn_recommender_confirm)
    Button btnRecommenderConfirm;
    @BindView(R.id.btn_recommender_cancel)
    Button btnRecommenderCancel;

    @Override
    public Object newP() {
        return newPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_recommender_details;
    }


    @Override
    public void initData(Bundle bundle) {
        
    }

    /**
     * Returns null, so newP() hands back no presenter object for this screen.
     */
    public RecommenderDetailsPresenter newPresenter() {
        return null;
    }

    /**
     * Reached through the binding's debounced click listeners on either button, never through
     * these annotations at runtime.
     */
    @OnClick({R.id.btn_recommender_confirm, R.id.btn_recommender_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_recommender_confirm:
                break;
            case R.id.btn_recommender_cancel:
                break;
        }
    }
}
