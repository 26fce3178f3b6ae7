/*
 * Pays for an order. initData reads the insurance number from the intent, preselects radioView1
 * and asks OrderPayPresenter for the amount. showOrderMoney fills in the name, number and total,
 * and stores the response's oid in orderId. Submitting sends that orderId and a channel taken from
 * the radio group to requestPayRedirect, and openPayWeb shows the returned url in WebActivity.
 */
package com.elrevan.ib.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.radioview.JYRadioViewGroup;
import com.elrevan.ib.model.bean.OrderMoneyBean;
import com.elrevan.ib.model.bean.RedirectBean;
import com.elrevan.ib.order.presenter.OrderPayPresenter;
import com.elrevan.ib.user.activity.WebActivity;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class OrderPayActivity extends XActivity {

    @BindView(R.id.jyRadioViewGroup)
    JYRadioViewGroup jyRadioViewGroup;
    @BindView(R.id.qrb_submit)
    QMUIRoundButton qrbSubmit;

    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_product_name_value)
    TextView tvName;
    @BindView(R.id.tv_sn_name_value)
    TextView tvSn;


    private String insuranceNo = "";
    /**
     * Stays "" until showOrderMoney sets it from the response's oid.
     */
    private String orderId = "";

    @Override
    public void initData(Bundle bundle) {
        if (getIntent() != null) {
            insuranceNo = getIntent().getStringExtra("insurance_NO");
        }

        // Default selection, so channel "2" is sent unless the user picks another option.
        jyRadioViewGroup.check(R.id.radioView1);

        ((OrderPayPresenter) getP()).loadOrderMoney(insuranceNo);
    }

    @Override
    public OrderPayPresenter newP() {
        return new OrderPayPresenter();
    }

    @OnClick({R.id.qrb_submit})
    public void onClick(View v) {
        if (v.getId() == R.id.qrb_submit) {
            // radioView1 gives channel "2"; any other checked id, including none, gives "1".
            boolean aliPayType = jyRadioViewGroup.getCheckedRadioButtonId() == R.id.radioView1;
            ((OrderPayPresenter) getP()).requestPayRedirect(orderId, aliPayType ? "2" : "1");

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    public void showOrderMoney(OrderMoneyBean model) {//显示订单金额
        tvName.setText(model.getProductName());
        tvSn.setText(model.getOid());

        orderId = model.getOid();
        // The account value is prefixed with "¥", so an account of 120.5 shows as "¥120.5".
        tvTotalMoney.setText("¥" + model.getAccount());
    }

    public void openPayWeb(RedirectBean result) {
        WebActivity.start(context, result.getUrl(), "付款", false);
    }
}
