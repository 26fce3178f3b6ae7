/*
 * Shows one month's performance and income as nested cards rebuilt from a server response.
 * loadIncome records the month and asks the presenter for data, and a tap on the error view
 * repeats that request. showIncome and showError are the two ways results reach the screen.
 * showIncome rebuilds llContent from scratch and shows the content state, while showError switches
 * the state controller to its error view. The month field is the only state shared between the
 * request path and the retry listener.
 */
package com.elrevan.ib.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xstatecontroller.XStateController;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.CardListView;
import com.elrevan.ib.model.bean.CardBean;
import com.elrevan.ib.model.bean.MonthIncomeBean;
import com.elrevan.ib.user.presenter.IncomeMonthPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one month's performance and income as stacked cards in llContent. The last month is kept
 * so that a tap on the error view repeats the same request.
 */
public class IncomeMonthFragment extends XFragment {

    /**
     * Bundle key shared by newInstance, which writes the argument, and initData, which reads it
     * back.
     */
    private static final String ARG_PARAM1 = "ARG_PARAM1";
    /**
     * Copied from the arguments in initData. It stays null when the fragment was created without
     * arguments or without this key.
     */
    private String argParam;

    /**
     * Null until loadIncome runs, so a retry tapped before the first load passes null to the
     * presenter.
     */
    private String month;

    @BindView(R.id.xStateController)
    XStateController xStateController;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Android recreates fragments through this constructor, so any input has to travel in the
     * arguments Bundle that newInstance sets.
     */
    public IncomeMonthFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment IncomeMonthFragment.
     */
    public static IncomeMonthFragment newInstance(String param1) {
        IncomeMonthFragment fragment = new IncomeMonthFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // Values placed in the arguments Bundle survive the fragment being recreated, which plain
        // fields do not.
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(Bundle bundle) {
        // A fragment built with the bare constructor has no arguments, so this guard keeps
        // initData from failing in that case.
        if (getArguments() != null) {
            argParam = getArguments().getString(ARG_PARAM1);
        }

        // The retry reads month when tapped, not when registered, so it always uses the value
        // from the latest loadIncome call.
        xStateController.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IncomeMonthPresenter) getP()).loadMonthIncome(month);
            }
        });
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

    /**
     * Every cast to IncomeMonthPresenter in this class depends on newP returning this type.
     */
    public IncomeMonthPresenter createPresenter() {
        return new IncomeMonthPresenter();
    }

    public void showIncome(MonthIncomeBean data) {
        // Clearing first makes each call replace the cards. Two calls in a row never stack
        // duplicate cards. The content shows again after a failure's error view.
        llContent.removeAllViews();
        xStateController.showContent();

        // Each section is optional. A null achieve info or income detail leaves its card out, and
        // if both are null the content state shows an empty llContent.
        MonthIncomeBean.AchieveInfoBean achieveInfo = data.getAchieveInfo();
        if (achieveInfo != null) {
            // The header card has an empty value. Its five child rows each pair a label with an
            // amount taken from the achieve info.
            CardBean mainCard = new CardBean("业绩信息", "");
            List<CardBean> items = new ArrayList<>();

            items.add(new CardBean("保费", formatMoney(achieveInfo.getTotalModalPrem())));
            items.add(new CardBean("标保", formatMoney(achieveInfo.getBenchPremium())));
            items.add(new CardBean("团队标保", formatMoney(achieveInfo.getIndirectTeamBenchPremium())));
            items.add(new CardBean("直辖总监区标保", formatMoney(achieveInfo.getDirectTeamBenchPremium())));
            items.add(new CardBean("上季度团队业绩", formatMoney(achieveInfo.getLastQuarterPremium())));

            mainCard.setList(items);
            CardListView cardListView = new CardListView(context);
            // The performance card is bound with 1 and the income card below with 2, so the two
            // cards are bound differently.
            cardListView.bindCard(mainCard, 1);
            llContent.addView(cardListView);
        }


        MonthIncomeBean.IncomeDetailBean incomeDetail = data.getIncomeDetail();
        if (incomeDetail != null ) {

            // The income card holds, in order, the gross card, the tax card when there is one, and
            // the actual-pay row.
            CardBean mainCard = new CardBean("收入明细", "");
            List<CardBean> items = new ArrayList<>();
            // The gross card shows its own total as its value and its 23 component rows as
            // children.
            CardBean grossCard = new CardBean("应发合计", formatMoney(incomeDetail.getShouldPay()));
            List<CardBean> grossItems = new ArrayList<>();
            grossItems.add(new CardBean("其他佣金", formatMoney(incomeDetail.getCommissionPrem())));
            grossItems.add(new CardBean("基本工资 ", formatMoney(incomeDetail.getBaseSalary())));
            grossItems.add(new CardBean("社保津贴", formatMoney(incomeDetail.getSocialSubsidy())));
            grossItems.add(new CardBean("绩效奖金", formatMoney(incomeDetail.getPayIncentives())));
            grossItems.add(new CardBean("学习津贴", formatMoney(incomeDetail.getStudySubsidy())));
            grossItems.add(new CardBean("推荐奖", formatMoney(incomeDetail.getRecommAward())));
            grossItems.add(new CardBean("辅导津贴", formatMoney(incomeDetail.getCoachSubsidy())));
            grossItems.add(new CardBean("行销津贴", formatMoney(incomeDetail.getSellSubsidy())));
            grossItems.add(new CardBean("管理津贴", formatMoney(incomeDetail.getManageSubsidy())));
            grossItems.add(new CardBean("所辖总监区管理津贴", formatMoney(incomeDetail.getAreaManageSubsidy())));
            grossItems.add(new CardBean("育成津贴", formatMoney(incomeDetail.getCradleSubsidy())));
            grossItems.add(new CardBean("FYC", formatMoney(incomeDetail.getFyc())));
            grossItems.add(new CardBean("续年度佣金", formatMoney(incomeDetail.getRyc())));
            grossItems.add(new CardBean("继续率奖金", formatMoney(incomeDetail.getContinueSubsidy())));
            // The continuation-rate values also go through formatMoney, so rates are shown exactly
            // as sent, just like amounts.
            grossItems.add(new CardBean("继续率", formatMoney(incomeDetail.getContinueRate())));
            grossItems.add(new CardBean("直辖团队继续率", formatMoney(incomeDetail.getZxjxl())));
            grossItems.add(new CardBean("所辖团队继续率", formatMoney(incomeDetail.getSxjxl())));
            grossItems.add(new CardBean("其它", formatMoney(incomeDetail.getOtherSubsidy())));
            grossItems.add(new CardBean("只扣税项", formatMoney(incomeDetail.getZkTax())));
            grossItems.add(new CardBean("培训激励", formatMoney(incomeDetail.getTrainActiveMoney())));
            grossItems.add(new CardBean("筹备津贴", formatMoney(incomeDetail.getPrepareMoney())));
            grossItems.add(new CardBean("应发调整", formatMoney(incomeDetail.getBkMoney())));
            grossItems.add(new CardBean("扣税调整", formatMoney(incomeDetail.getShbkMoney())));
            grossCard.setList(grossItems);
            items.add(grossCard);


            // A null tax object drops the whole tax card. The actual-pay row is still added after
            // the gross card.
            MonthIncomeBean.IncomeDetailBean.TaxBean tax = incomeDetail.getTax();
            if (tax != null) {
                // The tax card shows the tax total as its value and six tax rows as children.
                CardBean taxCard = new CardBean("扣税合计", formatMoney(tax.getTotal()));
                List<CardBean> taxItems = new ArrayList<>();
                taxItems.add(new CardBean("增值税", formatMoney(tax.getZzTax())));
                taxItems.add(new CardBean("城建税 ", formatMoney(tax.getCjTax())));
                taxItems.add(new CardBean("教育附加税", formatMoney(tax.getJyTax())));
                taxItems.add(new CardBean("地方教育附加", formatMoney(tax.getDfTax())));
                taxItems.add(new CardBean("水利建设基金", formatMoney(tax.getSlTax())));
                taxItems.add(new CardBean("代扣个人所得税", formatMoney(tax.getDkTax())));
                taxCard.setList(taxItems);
                items.add(taxCard);
            }

            // Added last so that it comes after the gross and tax breakdowns in the card.
            items.add(new CardBean("实发合计", formatMoney(incomeDetail.getActualPay())));

            mainCard.setList(items);
            CardListView cardListView = new CardListView(context);
            cardListView.bindCard(mainCard, 2);
            llContent.addView(cardListView);
        }
    }

    // Values are shown exactly as delivered by the server.
    private String formatMoney(String value){
        return value;
    }


    /**
     * Stored before the request so that a retry from the error view targets the same month.
     */
    public void loadIncome(String month) {
        this.month = month;
        ((IncomeMonthPresenter) getP()).loadMonthIncome(month);
    }

    /**
     * The error view it shows carries the retry listener registered in initData.
     */
    public void showError() {
        xStateController.showError();
    }
}
