/*
 * Shows insurance renewals as a paged list with pull-to-refresh and load-more. All requests share
 * one params map holding page and limit. The first load and each refresh send page 1, and each
 * load-more moves the page up by one first. showData's isRefresh flag decides whether rows replace
 * or extend the adapter's data, and which gesture animation ends. The remaining public methods let
 * callers show the empty view and turn the no-more-data state on or off.
 */
package com.elrevan.ib.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.InsuranceRenewAdapter;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.model.bean.InsuranceDetailsBean;
import com.elrevan.ib.user.presenter.InsuranceRenewPresenter;
import com.scwang.smartrefresh.layout.listener.OnRefreshAndLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceRenewFragment extends XFragment implements OnRefreshAndLoadMoreListener {

    @BindView(R.id.rcv_insurance_renew)
    XRecyclerContentLayout rcvInsuranceRenew;

    private InsuranceRenewAdapter adapter;

    /**
     * Reused and changed in place by every request, so the page value always reflects the latest
     * request.
     */
    private Map<String, Object> params = new HashMap<>();

    public InsuranceRenewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment InsuranceRenewFragment.
     */
    public static InsuranceRenewFragment newInstance() {
        return new InsuranceRenewFragment();
    }

    @Override
    public void initData(Bundle bundle) {

        initView();

        // Both keys must be set before any request. onLoadMore unboxes page and would fail if it
        // were missing.
        params.put("page", 1);
        params.put("limit", 10);
        ((InsuranceRenewPresenter) getP()).loadInsuranceRenew(params, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_insurance_renew;
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    public Object newP() {
        return createPresenter();
    }

    public InsuranceRenewPresenter createPresenter() {
        return new InsuranceRenewPresenter();
    }


    /**
     * The adapter must be attached here before initData's first request can deliver rows.
     */
    private void initView() {
        adapter = new InsuranceRenewAdapter(getContext());
        rcvInsuranceRenew.getEmptyView().findViewById(R.id.iv_pic).setBackgroundResource(R.drawable.dingdanweikong);
        ((TextView) rcvInsuranceRenew.getEmptyView().findViewById(R.id.tv_intro)).setText("暂无续保信息");

        rcvInsuranceRenew.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rcvInsuranceRenew.getRecyclerView().setAdapter(adapter);
        // This fragment receives both the refresh and the load-more gestures.
        rcvInsuranceRenew.getSwipeRefreshLayout().setOnRefreshAndLoadMoreListener(this);
        rcvInsuranceRenew.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * A refresh replaces the rows and a load-more appends them. Each branch ends only the
     * animation its own gesture started.
     */
    public void showData(List<InsuranceDetailsBean> content, boolean isRefresh) {
        if (isRefresh) {
            adapter.setData(content);
            rcvInsuranceRenew.getSwipeRefreshLayout().finishRefresh();
        } else {
            adapter.addData(content);
            rcvInsuranceRenew.getSwipeRefreshLayout().finishLoadMore();
        }
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshSource refreshLayout) {
        // The cast works only because page is only ever stored as an int. For example, page 1
        // becomes 2 before the request is sent.
        int page = (int) params.get("page");
        params.put("page", page + 1);
        ((InsuranceRenewPresenter) getP()).loadInsuranceRenew(params, false);
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshSource refreshLayout) {
        // 刷新从第一页开始
        params.put("page", 1);
        ((InsuranceRenewPresenter) getP()).loadInsuranceRenew(params, true);
    }

    public void showEmpty() {
        rcvInsuranceRenew.showEmpty();
    }

    /**
     * Turns load-more back on after showNoMoreData has turned it off, for example once a refresh
     * starts over from page 1.
     */
    public void setLoadMoreEnabled() {
        rcvInsuranceRenew.getSwipeRefreshLayout().setNoMoreData(false);
    }

    /**
     * Ends the refresh and marks the list as having no more data, which blocks load-more until
     * setLoadMoreEnabled runs.
     */
    public void showNoMoreData() {
        rcvInsuranceRenew.getSwipeRefreshLayout().finishRefreshWithNoMoreData();
    }
}
