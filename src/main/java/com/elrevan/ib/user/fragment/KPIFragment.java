package com.elrevan.ib.user.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.CardListView;
import com.elrevan.ib.model.bean.CardBean;
import com.elrevan.ib.user.presenter.KpiPresenter;

import java.util.List;

/**
 * Use the {@link KPIFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class KPIFragment extends XFragment {
    private static final String ARG_PARAM1 = "ARG_PARAM1";
    private static final String ARG_PARAM2 = "ARG_PARAM2";

    private String argParam = "";
    /**
     * "2" applies only when no arguments exist. newInstance always overwrites it with isTemp,
     * which may be null.
     */
    private String isTemp = "2";

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.xStateController)
    XStateController xStateController;
    /**
     * checkType and checkTime stay null until loadKpi runs. A retry tapped before then sends nulls.
     */
    private String checkType;
    private String checkTime;

    public KPIFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param isTemp The isTemp value sent with each request.
     * @return A new instance of fragment KPIFragment.
     */
    public static KPIFragment newInstance(String param1, String isTemp) {
        KPIFragment fragment = new KPIFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, isTemp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        if (getArguments() != null) {
            argParam = getArguments().getString(ARG_PARAM1);
            isTemp = getArguments().getString(ARG_PARAM2);
        }

        // The lambda reads the fields when tapped, so a retry repeats the latest check type, isTemp
        // and check time.
        xStateController.getErrorView().setOnClickListener((v->{
            ((KpiPresenter) getP()).loadKpi(checkType, this.isTemp, checkTime);
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_income_month;
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    public Object newP() {
        return createPresenter();
    }

    public KpiPresenter createPresenter() {
        return new KpiPresenter();
    }

    /**
     * Replaces every card, one CardListView per CardBean in list order, and shows the content again
     * (after a failure's error view). A null list throws in the loop, and an empty list leaves
     * llContent blank.
     */
    public void showCards(List<CardBean> cardBeans) {
        llContent.removeAllViews();
        xStateController.showContent();

        for (CardBean cardBean: cardBeans) {
            CardListView cardListView = new CardListView(context);
            cardListView.bindCard(cardBean, 4);
            llContent.addView(cardListView);
        }
    }

    /**
     * The isTemp given here replaces the one from the arguments for this request and for later
     * retries.
     */
    public void loadKpi(String checkType, String isTemp, String checkTime) {
        this.checkType = checkType;
        this.checkTime = checkTime;
        this.isTemp = isTemp;
        ((KpiPresenter) getP()).loadKpi(checkType, this.isTemp, checkTime);
    }

    public void showError() {
        xStateController.showError();
    }
}
