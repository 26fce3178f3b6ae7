/*
 * Shows a two-tab renewal screen in which two radio buttons switch between an insurance renewal
 * fragment and a renewal time fragment that share one container. initData adds both fragments once
 * and leaves the time fragment visible. Later radio changes only hide one fragment and show the
 * other, so switching never recreates either fragment.
 */
package com.elrevan.ib.user.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.user.presenter.RenewInsurancePresenter;
import com.elrevan.ib.user.fragment.InsuranceRenewFragment;
import com.elrevan.ib.user.fragment.TimeRenewFragment;

public class RenewInsuranceActivity extends XActivity {
    @BindView(R.id.rbn_renew_insurance)
    RadioButton rbnRenewInsurance;
    @BindView(R.id.rbn_renew_time)
    RadioButton rbnRenewTime;

    @BindView(R.id.insurance_renew_container)
    FrameLayout insuranceRenewContainer;

    private InsuranceRenewFragment insuranceFragment;
    private TimeRenewFragment timeFragment;
    /**
     * Taken in initData and reused for every switch transaction in onRadioCheck.
     */
    private FragmentManager fragmentManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_renew_insurance;
    }

    @Override
    public Object newP() {
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        insuranceFragment = InsuranceRenewFragment.newInstance();

        timeFragment = TimeRenewFragment.newInstance();
        fragmentManager = getSupportFragmentManager();
        // Both fragments are added to the same container once here. onRadioCheck calls hide and
        // show on the same pair with the fragments swapped per button, so the two places must name
        // the fragments consistently.
        fragmentManager.beginTransaction().add(R.id.insurance_renew_container, insuranceFragment)
                .add(R.id.insurance_renew_container, timeFragment)
                .hide(insuranceFragment)
                .show(timeFragment).commit();
    }

    public RenewInsurancePresenter newPresenter() {
        return new RenewInsurancePresenter();
    }


    @OnCheckedChanged({R.id.rbn_renew_insurance, R.id.rbn_renew_time})
    public void onRadioCheck(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.rbn_renew_insurance://车险续保
                // Only the button that becomes checked acts; a call with checked false, from a
                // button losing its check, is ignored, so one switch makes one transaction.
                if (checked) {
                    fragmentManager.beginTransaction().hide(timeFragment)
                            .show(insuranceFragment).commit();
                }
                break;
            case R.id.rbn_renew_time://续保提醒
                if (checked) {
                    fragmentManager.beginTransaction().hide(insuranceFragment)
                            .show(timeFragment).commit();
                }
                break;

        }
    }


}
