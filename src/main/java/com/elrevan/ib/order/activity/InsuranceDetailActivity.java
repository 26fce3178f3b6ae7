/*
 * Shows an insurance order's details as a vertical stack of cards. initData reads the order state
 * and id from the launching intent and asks InsuranceDetailPresenter to load them. The presenter
 * calls setProduct with the product first and showCardList with the cards afterwards, so product
 * is already stored when the re-insure listener captures it. The state text then becomes an action
 * button: "去支付" opens OrderPayActivity for this order, and "重新投保" hands the product to
 * SkipDetailPageListener.
 */
package com.elrevan.ib.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.listener.SkipDetailPageListener;
import com.elrevan.ib.common.widget.CardListView;
import com.elrevan.ib.model.bean.CardBean;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.order.presenter.InsuranceDetailPresenter;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;

import java.util.List;

public class InsuranceDetailActivity extends XActivity {

    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_list_container)
    LinearLayout llListContainer;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.view_place)
    View viewPlace;

    /**
     * Starts as "", but initData overwrites it with null when the intent has no "order_state"
     * extra, which is why showCardList checks for null as well as empty.
     */
    private String orderState = "";
    private ProductBean product;
    private String orderId = "";

    @Override
    public void initData(Bundle bundle) {
        if(getIntent()!=null){
            orderState = getIntent().getStringExtra("order_state");
            orderId = getIntent().getStringExtra("order_id");
        }
        ((InsuranceDetailPresenter) getP()).loadInsuranceDetail(orderId);
    }

    @Override
    public InsuranceDetailPresenter newP() {
        return new InsuranceDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_detail;
    }


    /**
     * A null list only shows a toast and returns, so the state label and its placeholder keep
     * their layout defaults.
     */
    public void showCardList(List<CardBean> list){
        if(list == null){
            ToastUtils.showToast("数据为空");
            return;
        }
        for (int i=0;i<list.size();i++){
            CardListView view = new CardListView(context);
            // A card labelled "其他信息" is bound with mode 3; every other card is bound with mode 0.
            if(list.get(i).getLabel().equals("其他信息")){
                view.bindCard(list.get(i), 3);
            }
            else {
                view.bindCard(list.get(i),0);
            }
            llListContainer.addView(view);
        }
        // A null or empty state hides both the label and the placeholder view together; a
        // non-empty state shows both, with the state text on the label.
        if(orderState!=null&&!orderState.equals("")){
            tvOrderState.setVisibility(View.VISIBLE);
            tvOrderState.setText(orderState);
            viewPlace.setVisibility(View.VISIBLE);
        }else{
            tvOrderState.setVisibility(View.GONE);
            viewPlace.setVisibility(View.GONE);
        }
        // Only these two states attach a click listener; any other non-empty state is shown as
        // text with no action.
        if("去支付".equals(orderState)){
            tvOrderState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OrderPayActivity reads this extra as "insurance_NO" and passes it to
                    // loadOrderMoney.
                    Router.getInstance().putExtra("insurance_NO",orderId).open(context, OrderPayActivity.class);

                }
            });
        }else if("重新投保".equals(orderState)){
            // Uses the product that the presenter passed to setProduct before it called this
            // method.
            tvOrderState.setOnClickListener(new SkipDetailPageListener(product));
        }
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }
}
