/*
 * initData reads the optional params, adds the KPIFragment and wires both tab bars, then asks the
 * presenter for the times. setCheckTimes fills the time tabs, and the tab it selects fires a load
 * of that time's check types. setCheckTypes then fills the type tabs, and the tab it selects asks
 * the fragment to load. checkTime is shared state: it is set from params first, overwritten by
 * each time tab selected, and read when a type tab is selected.
 */
package com.elrevan.ib.user.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.CheckTypeBean;
import com.elrevan.ib.user.fragment.KPIFragment;
import com.elrevan.ib.user.presenter.MineKpiPresenter;
import com.quanonia.jyutil.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的KPI: pick an assessment time, then one of that time's check types; KPIFragment below shows
 * the cards for the pair. On arrival the time and check type that the optional JSON extra "params"
 * names ("time", "checkType", as a message hands them) are picked, else the first ones.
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
    /**
     * The check type "params" names; dropped once the first check types arrive.
     */
    private String givenCheckType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_kpi;
    }

    @Override
    public MineKpiPresenter newP() {
        return new MineKpiPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        String params = getIntent().getStringExtra("params");
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // With the fallback null, a missing key leaves the field null, so indexOf finds
                // nothing and the first tab is picked.
                checkTime = jsonObject.optString("time", null);
                givenCheckType = jsonObject.optString("checkType", null);
            } catch (JSONException e) {
                // Malformed params leave both fields null, so the screen starts on the first time
                // and the first type.
                e.printStackTrace();
            }
        }
        // The fragment exists before any tab is filled, so the type listener always has an
        // instance to call loadKpi on.
        kpiFragment = KPIFragment.newInstance("", IS_TEMP);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_kpi_container, kpiFragment).commit();

        // Both listeners are registered before loadCheckTimes, because addTab with selection true
        // fires onTabSelected, and that is what drives each load.
        tabCheckTime.addOnTabSelectedListener(new OnTabSelected() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the time string that setCheckTimes stored on the tab.
                checkTime = (String) tab.getTag();
                getP().loadCheckTypes(checkTime, IS_TEMP);
            }
        });
        tabCheckType.addOnTabSelectedListener(new OnTabSelected() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CheckTypeBean checkType = (CheckTypeBean) tab.getTag();
                // checkTime here is the time from the tab selected last, so every type tab loads
                // against the current time.
                kpiFragment.loadKpi(checkType.getValue(), IS_TEMP, checkTime);
            }
        });
        getP().loadCheckTimes();
    }

    /**
     * The assessment times, one tab each in the order given.
     */
    public void setCheckTimes(List<String> times) {
        // Type tabs belong to the old time, so they are cleared too; the new time's selection
        // refills them.
        tabCheckTime.removeAllTabs();
        tabCheckType.removeAllTabs();
        if (times == null) {
            return;
        }
        // Example: times ["A","B","C"] with checkTime "B" gives at 1, so the second tab is
        // selected and its types load. An unknown or null checkTime gives -1, clamped to 0.
        int at = Math.max(times.indexOf(checkTime), 0);
        for (String time : times) {
            // The tab count before adding equals the index the new tab gets, so exactly one tab is
            // added as selected.
            tabCheckTime.addTab(tabCheckTime.newTab().setText(time).setTag(time), tabCheckTime.getTabCount() == at);
        }
    }

    public void setCheckTypes(List<CheckTypeBean> checkTypes) {
        tabCheckType.removeAllTabs();
        if (checkTypes == null) {
            return;
        }
        List<String> values = new ArrayList<>();
        for (CheckTypeBean checkType : checkTypes) {
            values.add(checkType.getValue());
        }
        // Same rule as for times. Example: values ["x","y"] with givenCheckType "y" selects the
        // second tab; if the type is absent, the first tab is selected.
        int at = Math.max(values.indexOf(givenCheckType), 0);
        // Later time switches therefore open on their first type instead of on the params one.
        givenCheckType = null;
        for (CheckTypeBean checkType : checkTypes) {
            tabCheckType.addTab(tabCheckType.newTab().setText(checkType.getName()).setTag(checkType), tabCheckType.getTabCount() == at);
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
