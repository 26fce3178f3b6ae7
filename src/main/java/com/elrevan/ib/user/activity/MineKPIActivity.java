package com.elrevan.ib.user.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.CheckTypeBean;
import com.elrevan.ib.user.fragment.KPIFragment;
import com.elrevan.ib.user.presenter.MineKpiPresenter;
import com.quanonia.jyutil.ToastUtils;

import java.util.List;

/**
 * 我的KPI: pick an assessment time, then one of that time's check types; KPIFragment below shows
 * the cards for the pair. The first time and the first check type are picked on arrival.
 */
public class MineKPIActivity extends XActivity<MineKpiPresenter> {

    /**
     * The isTemp value asked for, the one KPIFragment starts with.
     */
    private static final String IS_TEMP = "2";

    @BindView(R.id.tab_check_time)
    TabLayout tabCheckTime;
    @BindView(R.id.tab_check_type)
    TabLayout tabCheckType;

    private KPIFragment kpiFragment;
    private String checkTime;

    @Override
    public int a() {
        return R.layout.activity_mine_kpi;
    }

    @Override
    public MineKpiPresenter e() {
        return new MineKpiPresenter();
    }

    @Override
    public void a(Bundle bundle) {
        kpiFragment = KPIFragment.newInstance("", IS_TEMP);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_kpi_container, kpiFragment).commit();

        tabCheckTime.addOnTabSelectedListener(new OnTabSelected() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                checkTime = (String) tab.getTag();
                j().loadCheckTypes(checkTime, IS_TEMP);
            }
        });
        tabCheckType.addOnTabSelectedListener(new OnTabSelected() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CheckTypeBean checkType = (CheckTypeBean) tab.getTag();
                kpiFragment.loadKpi(checkType.getValue(), IS_TEMP, checkTime);
            }
        });
        j().loadKpiTypes();
    }

    /**
     * The assessment times, one tab each in the order given.
     */
    public void setWarnings(List<String> times) {
        tabCheckTime.removeAllTabs();
        tabCheckType.removeAllTabs();
        if (times == null) {
            return;
        }
        for (String time : times) {
            tabCheckTime.addTab(tabCheckTime.newTab().setText(time).setTag(time));
        }
    }

    public void setCheckTypes(List<CheckTypeBean> checkTypes) {
        tabCheckType.removeAllTabs();
        if (checkTypes == null) {
            return;
        }
        for (CheckTypeBean checkType : checkTypes) {
            tabCheckType.addTab(tabCheckType.newTab().setText(checkType.getName()).setTag(checkType));
        }
    }

    public void showError() {
        ToastUtils.showToast("加载失败，请稍后重试");
    }

    /**
     * Only a newly selected tab matters here.
     */
    private abstract static class OnTabSelected implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
