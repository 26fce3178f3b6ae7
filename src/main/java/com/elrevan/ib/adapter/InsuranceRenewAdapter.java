/*
 * Shows insurance policies as a RecyclerView list whose rows can switch between a renewal view and
 * an expiry view. The base SimpleRecAdapter inflates the item layout and calls newViewHolder, and
 * onBindViewHolder hands each bean to the holder's setData. setData reads the adapter's
 * isRenewTime flag to pick the payment-date and deduction-status labels or the expiry-date label.
 * Tapping a row opens the policy detail screen with that policy's id.
 */
package com.elrevan.ib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.elrevan.ib.R;
import com.elrevan.ib.common.image.SmallSquareImageOptions;
import com.elrevan.ib.model.bean.InsuranceDetailsBean;
import com.elrevan.ib.order.activity.InsuranceDetailActivity;
import com.quanonia.jyutil.Router;

import java.util.Date;

public class InsuranceRenewAdapter extends SimpleRecAdapter<InsuranceDetailsBean, InsuranceRenewAdapter.InsuranceViewHolder> {

    /**
     * Read during every bind. The setter does not rebind rows, so a change shows only on rows
     * bound after it.
     */
    private boolean isRenewTime;

    public void setIsRenewTime(boolean isRenewTime) {
        this.isRenewTime = isRenewTime;
    }

    /**
     * Non-static inner class so setData can read the enclosing adapter's isRenewTime flag.
     */
    public class InsuranceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_insurance_profile)
        ImageView imgProfile;
        @BindView(R.id.txt_insurance_product_name)
        TextView txtProductName;
        @BindView(R.id.txt_insurance_order_id)
        TextView txtOrderId;
        @BindView(R.id.txt_insurance_order_number)
        TextView txtOrderNumber;
        @BindView(R.id.txt_insurance_person)
        TextView txtPerson;
        @BindView(R.id.txt_insurance_premium)
        TextView txtPremium;
        @BindView(R.id.txt_charge_state)
        TextView txtChargeState;
        @BindView(R.id.txt_insurance_protecter)
        TextView txtInsured;
        @BindView(R.id.txt_insurance_time)
        TextView txtTime;


        public InsuranceViewHolder(View itemView) {
            super(itemView);
            // Runs the generated binding, which fills the @BindView fields before setData can use
            // them.
            KnifeKit.bind(this, itemView);
        }

        /**
         * Missing values leave just the label with an empty value instead of printing "null". In
         * both branches the date field holds epoch seconds as a numeric string.
         */
        public void setData(InsuranceDetailsBean item) {
            txtProductName.setText(item.getProductName());
            if (item.getPolicyNo() == null) {
                txtOrderId.setText("保单号：  ");
            } else {
                txtOrderId.setText("保单号：       " + item.getPolicyNo());
            }

            txtPerson.setText("投保人：       " + item.getAppliName());
            txtInsured.setText("被保人：       " + item.getInsuredName());

            if (item.getContract() != null) {
                txtPremium.setText("保费：           " + item.getContract().getTotalModalPrem());
            } else {
                txtPremium.setText("保费：           ");
            }

            if (isRenewTime) {
                txtChargeState.setVisibility(View.VISIBLE);
                if (item.getContract() != null) {
                    if (item.getContract().getShouldPayDate() != null) {
                        // Scaled from seconds to the milliseconds Date expects: "60" becomes 60000
                        // ms. A non-numeric string makes parseLong throw NumberFormatException.
                        String time = cn.qqtheme.framework.util.DateUtils.formatDate(new Date(Long.parseLong(item.getContract().getShouldPayDate()) * 1000), "yyyy-MM-dd");
                        txtTime.setText("应缴日期：    " + time);
                    } else {
                        txtTime.setText("应缴日期：    ");
                    }

                } else {
                    txtTime.setText("应缴日期：    ");
                }
                // The null check matters: a switch on a null String throws NullPointerException.
                if (item.getContract() != null && item.getContract().getDeductStatus() != null) {
                    txtChargeState.setText("扣款状态：    " + getStatus(item.getContract().getDeductStatus()));

                } else {
                    txtChargeState.setText("扣款状态：    ");
                }
            } else {
                // GONE hides the status row and frees its layout space, since only renewal rows
                // show a deduction status.
                txtChargeState.setVisibility(View.GONE);
                if (item.getContract() != null && item.getContract().getExpiryDate() != null) {
                    String time = cn.qqtheme.framework.util.DateUtils.formatDate(new Date(Long.parseLong(item.getContract().getExpiryDate()) * 1000), "yyyy-MM-dd");
                    txtTime.setText("保单止期：    " + time);
                } else {
                    txtTime.setText("保单止期：    ");
                }
            }

            // With no provider the image is left unchanged, so a recycled view keeps whatever logo
            // it showed before.
            if (item.getProvider() != null) {
                ILFactory.getLoader().loadNet(imgProfile, item.getProvider().getLogoUrl(), new SmallSquareImageOptions());
            }

        }

        /**
         * Maps the deduction codes "1", "2" and "3" to pending, failed and succeeded. Any other
         * code gives an empty string.
         */
        public String getStatus(String state) {
            String strState = "";
            switch (state) {
                case "1":
                    strState = "待扣款";
                    break;
                case "2":
                    strState = "扣款失败";
                    break;
                case "3":
                    strState = "扣款成功";
                    break;
            }

            return strState;
        }

    }

    public InsuranceRenewAdapter(Context context) {
        super(context);
    }

    @Override
    public InsuranceViewHolder newViewHolder(View view) {
        return new InsuranceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InsuranceViewHolder holder, final int position) {
        // The listener reads the item at click time through the bound position and sends an empty
        // order_state along with the id.
        holder.setData(data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.getInstance()
                        .putExtra("order_id", data.get(position).get_id())
                        .putExtra("order_state", "")
                        .open(context, InsuranceDetailActivity.class);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_renew_insurance;
    }

}
