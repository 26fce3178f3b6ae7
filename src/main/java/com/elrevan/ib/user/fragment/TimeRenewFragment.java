/*
 * Shows a paged list of renewal records filtered by deduction status, with pull-to-refresh and
 * load-more. The three radio buttons map to deductStatus "1", "2" and "3". Every request goes
 * through the shared queryParams map, which holds page, a fixed limit of 10 and the status, and
 * each path sets page before calling loadRenewList. The boolean passed with each request tells
 * showRenewList whether to replace the rows and end the refresh or to append them and end the
 * load-more.
 */
package com.elrevan.ib.user.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.InsuranceRenewAdapter;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.model.bean.InsuranceBean;
import com.elrevan.ib.model.bean.InsuranceDetailsBean;
import com.elrevan.ib.user.presenter.TimeRenewPresenter;
import com.scwang.smartrefresh.layout.api.RefreshSource;
import com.scwang.smartrefresh.layout.listener.OnRefreshAndLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeRenewFragment extends XFragment implements OnRefreshAndLoadMoreListener {
    @BindView(R.id.rcv_renew_time)
    XRecyclerContentLayout rcvRenewTime;
    @BindView(R.id.rbn_charge_waiting)
    RadioButton rbnChargeWaiting;
    @BindView(R.id.rbn_charge_failed)
    RadioButton rbnChargeFailed;
    @BindView(R.id.rbn_charged)
    RadioButton rbnCharged;
    private InsuranceRenewAdapter renewAdapter;
    private List<InsuranceBean> renewList = new ArrayList<>();
    /**
     * Holds page, limit and deductStatus; it is updated in place and passed whole to every
     * request.
     */
    private Map<String, Object> queryParams = new HashMap<>();

    @Override
    public Object newP() {
        return newPresenter();
    }

    public TimeRenewPresenter newPresenter() {
        return new TimeRenewPresenter();
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_time_renew;
    }

    public static TimeRenewFragment newInstance() {
        return new TimeRenewFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The waiting button gets its underline here, which matches the status "1" used for the
        // first load.
        updateRadioStyle(true, rbnChargeWaiting);
        initViews();
        queryParams.put("page", 1);
        queryParams.put("limit", 10);
        queryParams.put("deductStatus", "1");
        ((TimeRenewPresenter) getP()).loadRenewList(queryParams, true);
    }

    /**
     * Runs for the button losing its check as well as the one gaining it. Unchecking only removes
     * the underline; only the newly checked button reloads, from page 1, so a new filter never
     * continues the old page count.
     */
    @OnCheckedChanged({R.id.rbn_charge_failed, R.id.rbn_charge_waiting, R.id.rbn_charged})
    public void onRadioCheck(CompoundButton check, boolean isChecked) {
        switch (check.getId()) {
            case R.id.rbn_charge_failed:
                updateRadioStyle(isChecked, rbnChargeFailed);
                if (isChecked) {
                    queryParams.put("page", 1);
                    queryParams.put("deductStatus", "2");
                    ((TimeRenewPresenter) getP()).loadRenewList(queryParams, true);
                }
                break;
            case R.id.rbn_charge_waiting:
                updateRadioStyle(isChecked, rbnChargeWaiting);
                if (isChecked) {
                    queryParams.put("page", 1);
                    queryParams.put("deductStatus", "1");
                    ((TimeRenewPresenter) getP()).loadRenewList(queryParams, true);
                }
                break;
            case R.id.rbn_charged:
                updateRadioStyle(isChecked, rbnCharged);
                if (isChecked) {
                    queryParams.put("page", 1);
                    queryParams.put("deductStatus", "3");
                    ((TimeRenewPresenter) getP()).loadRenewList(queryParams, true);
                }
                break;
        }

    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size first or nothing would show under the button.
     */
    private void updateRadioStyle(boolean isChecked, RadioButton radioButton) {
        if (isChecked) {
            Drawable drawable = getResources().getDrawable(R.drawable.bg_rbn_renew_time);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            radioButton.setCompoundDrawables(null, null, null, drawable);
        } else {
            radioButton.setCompoundDrawables(null, null, null, null);
        }
    }


    private void initViews() {
        renewAdapter = new InsuranceRenewAdapter(getContext());
        renewAdapter.setIsRenewTime(true);
        rcvRenewTime.getEmptyView().findViewById(R.id.iv_pic).setBackgroundResource(R.drawable.dingdanweikong);
        ((TextView) rcvRenewTime.getEmptyView().findViewById(R.id.tv_intro)).setText("暂无续期信息");
        rcvRenewTime.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rcvRenewTime.getRecyclerView().setAdapter(renewAdapter);
        // The fragment itself handles both refresh and load-more.
        rcvRenewTime.getSwipeRefreshLayout().setOnRefreshAndLoadMoreListener(this);
    }

    /**
     * true replaces the rows and ends the refresh animation; false appends them and ends the
     * load-more animation.
     */
    public void showRenewList(List<InsuranceDetailsBean> data, boolean refresh) {
        if (refresh) {
            renewAdapter.setData(data);
            rcvRenewTime.getSwipeRefreshLayout().finishRefresh();
        } else {
            renewAdapter.addData(data);
            rcvRenewTime.getSwipeRefreshLayout().finishLoadMore();
        }

    }

    public void showEmpty() {
        rcvRenewTime.showEmpty();

    }

    @Override
    public void onLoadMore(RefreshSource refreshLayout) {
        // The page is stored as an Integer and moved forward before the request, for example from
        // 2 to 3, so the next call asks for the following page.
        int currentPage = (int) queryParams.get("page");
        queryParams.put("page", currentPage + 1);
        ((TimeRenewPresenter) getP()).loadRenewList(queryParams, false);
    }

    @Override
    public void onRefresh(RefreshSource refreshLayout) {
        queryParams.put("page", 1);
        ((TimeRenewPresenter) getP()).loadRenewList(queryParams, true);
    }

    /**
     * Lets load-more fire again after an earlier no-more-data state.
     */
    public void resetNoMoreData() {
        rcvRenewTime.getSwipeRefreshLayout().setNoMoreData(false);
    }

    /**
     * Ends the refresh and marks the list as having no more data, so load-more stops until
     * resetNoMoreData.
     */
    public void finishRefresh() {
        rcvRenewTime.getSwipeRefreshLayout().finishRefreshWithNoMoreData();
    }
}
