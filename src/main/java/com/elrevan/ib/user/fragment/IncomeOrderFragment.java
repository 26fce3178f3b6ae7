/*
 * Lists the income orders for one month in a vertical RecyclerView. The state controller switches
 * between the content, empty and error views. loadOrders records the month and asks the presenter
 * for data, and the error view's click listener repeats that request with the stored month.
 * Results come back through showOrders and showError, and the adapter built in initView holds the
 * rows.
 */
package com.elrevan.ib.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.IncomeOrderAdapter;
import com.elrevan.ib.model.bean.IncomeOrderDetailBean;
import com.elrevan.ib.user.presenter.IncomeOrderPresenter;

import java.util.List;

/**
 * Lists one month's income orders. A null or empty result leaves the list and switches the state
 * controller instead.
 */
public class IncomeOrderFragment extends XFragment {

    private static final String ARG_PARAM1 = "ARG_PARAM1";
    private String argParam;

    /**
     * Null until loadOrders runs, so a retry tapped before the first load requests a null month.
     */
    private String month;

    @BindView(R.id.rcv_income_order)
    RecyclerView rcvIncomeOrder;
    @BindView(R.id.xStateController)
    XStateController xStateController;


    /**
     * Created in initView, so showOrders relies on initData having run first.
     */
    private IncomeOrderAdapter adapter;

    public IncomeOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment IncomeOrderFragment.
     */
    public static IncomeOrderFragment newInstance(String param1) {
        IncomeOrderFragment fragment = new IncomeOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(Bundle bundle) {
        if (getArguments() != null) {
            argParam = getArguments().getString(ARG_PARAM1);
        }

        // Runs after the arguments are read, and before any load, because the adapter and the
        // state views must exist before results arrive.
        initView();
    }

    private void initView() {

        // Replaces the empty view's picture and, below, its text, so this screen's empty state
        // shows its own image and message.
        xStateController.getEmptyView().findViewById(R.id.iv_pic).setBackgroundResource(R.drawable.dingdanweikong);

        // The month is read on each tap rather than when the listener is registered, so every
        // retry targets the latest month.
        xStateController.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IncomeOrderPresenter) getP()).loadIncomeOrders(month);
            }
        });

        ((TextView) xStateController.getEmptyView().findViewById(R.id.tv_intro)).setText("暂无本月收入信息");


        // Vertical list, not reversed, so rows appear in the order the adapter holds them.
        rcvIncomeOrder.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new IncomeOrderAdapter(getContext());
        rcvIncomeOrder.setAdapter(adapter);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_income_order;
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }


    @Override
    public Object newP() {
        return createPresenter();
    }

    public IncomeOrderPresenter createPresenter() {
        return new IncomeOrderPresenter();
    }

    /**
     * Stored first so that the error view's retry requests the same month.
     */
    public void loadOrders(String month) {
        this.month = month;
        ((IncomeOrderPresenter) getP()).loadIncomeOrders(month);
    }

    public void showOrders(List<IncomeOrderDetailBean> data) {

        // A size of zero is treated the same as null, so both show the empty view.
        if (data == null || data.size() == 0) {
            xStateController.showEmpty();
        } else {
            xStateController.showContent();
            adapter.setData(data);
        }

    }

    /**
     * The shown error view carries the retry listener from initView.
     */
    public void showError() {
        xStateController.showError();
    }
}
