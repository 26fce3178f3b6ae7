/*
 * Shows income orders as rows of text. The row shows the contract number, product, applicant,
 * bench premium, total premium, commission, business date and payment year. The base adapter
 * inflates the row and creates a holder, whose fields are bound by KnifeKit. Each bind copies one
 * order bean's values into them.
 */
package com.elrevan.ib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.elrevan.ib.R;
import com.elrevan.ib.model.bean.IncomeOrderDetailBean;
import com.quanonia.jyutil.DateUtils;

/**
 * Description:订单Adapter
 * ===============================
 */

public class IncomeOrderAdapter extends SimpleRecAdapter<IncomeOrderDetailBean, IncomeOrderAdapter.OrderHolder> {
    public IncomeOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public OrderHolder newViewHolder(View view) {
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        // data is the base adapter's list, so position must index into it.
        holder.setData(data.get(position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_income_order;
    }

    public class OrderHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txt_order_id) TextView txtOrderId;
        @BindView(R.id.txt_order_product_name) TextView txtOrderProductName;
        @BindView(R.id.txt_order_person) TextView txtOrderPerson;
        @BindView(R.id.txt_order_standard) TextView txtOrderStandard;
        @BindView(R.id.txt_order_premium) TextView txtOrderPremium;
        @BindView(R.id.txt_order_commision) TextView txtOrderCommision;
        @BindView(R.id.txt_business_time) TextView tvBusinessTime;
        @BindView(R.id.txt_payment_year) TextView tvPaymentYear;

        public OrderHolder(View itemView) {
            super(itemView);
            // Binding fills the @BindView fields that setData relies on, so it must run before any
            // bind.
            KnifeKit.bind(this,itemView);
        }

        public void setData(IncomeOrderDetailBean item){
            txtOrderId.setText(item.getContractNo());
            txtOrderProductName.setText(item.getProductName());
            txtOrderPerson.setText(item.getApplicantname());
            txtOrderStandard.setText(item.getBenchPremium());
            txtOrderPremium.setText(item.getTotalModalPrem());
            txtOrderCommision.setText(item.getCommissionPrem());
            // The business date is treated as seconds and multiplied by 1000 to give milliseconds
            // for formatDate. For example, 1500000000 becomes 1500000000000.
            tvBusinessTime.setText(DateUtils.formatDate(Long.valueOf(item.getBusinessDate())*1000L));
            tvPaymentYear.setText(item.getPaymentYear());
        }
    }
}
