/*
 * Fills product list rows. For each item, convert first sets the commission line's visibility from
 * the adapter-wide popular flag, then hands the product to the row's holder to fill the views. The
 * holder is bound to its layout once when created and refilled on every bind, so each branch in
 * setData sets every view state it relies on rather than trusting what a recycled row held.
 * Calling refreshPopular changes the flag and rebinds all rows.
 */
package com.elrevan.ib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevan.ib.R;
import com.elrevan.ib.adapter.listener.ShareProductListener;
import com.elrevan.ib.adapter.listener.SkipDetailPageListener;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.quanonia.jyui.view.flowlayout.JYFlowLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductBean, ProductAdapter.ViewHolder> {

    public final static int TAG_VIEW = 0;

    /**
     * Shared by every row and read on each bind in convert, so a change only shows after a full
     * rebind.
     */
    public boolean mIsPopular;

    public ProductAdapter(int layoutResId, List<ProductBean> data) {
        super(layoutResId, data);
    }

    public void refreshPopular(boolean isPopular) {
        mIsPopular = isPopular;
        // Without this, rows already on screen keep the old commission visibility until they are
        // scrolled off and rebound.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder helper, ProductBean item) {
        if (mIsPopular) {
            helper.txtProductPopularPrice.setVisibility(View.VISIBLE);
        } else {
            helper.txtProductPopularPrice.setVisibility(View.GONE);
        }
        helper.setData(item);
    }

    /**
     * Its fields are package-visible so the binding class in the same package can assign them
     * directly.
     */
    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.jyFlowLayout)
        JYFlowLayout jyFlowLayout;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.txt_product_popular_price)
        TextView txtProductPopularPrice;
        @BindView(R.id.txt_product_price)
        TextView txtProductPrice;
        @BindView(R.id.txt_product_sell_number)
        TextView txtSellNumber;
        @BindView(R.id.tvPurchaseFlag)
        TextView tvPurchaseFlag;
        @BindView(R.id.iv_share)
        ImageView ivShare;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields, which setData dereferences, so binding must happen
            // before any setData call.
            KnifeKit.bind(this, view);
        }

        /**
         * Listeners are replaced on each bind, so a recycled row opens and shares the product it
         * now shows.
         */
        public void setData(ProductBean item) {
            //根布局监听事件
            itemView.setOnClickListener(new SkipDetailPageListener(item));
            //分享事件
            ivShare.setOnClickListener(new ShareProductListener(item));

            ProductBean.ProductDetailBean productDetail = item.getProductDetail();
            // With no detail, the row shows the name and the real sales alone; the views that show
            // the detail are hidden, so a recycled holder keeps nothing of its previous product.
            if (productDetail == null) {
                tvName.setText(item.getProductName());
                txtSellNumber.setText("销量：" + item.getRealSalesVolume());
                txtProductPopularPrice.setText("推广费：" + "0%");
                tvPurchaseFlag.setVisibility(View.GONE);
                tvLabel.setVisibility(View.GONE);
                txtProductPrice.setVisibility(View.GONE);
                jyFlowLayout.setVisibility(View.GONE);
                return;
            }

            tvName.setText(item.getProductName());
            // Any flag other than 0 shows the purchase marker.
            if (item.getProductDetail().getPurchaseFlag() == 0) {
                tvPurchaseFlag.setVisibility(View.GONE);
            } else {
                tvPurchaseFlag.setVisibility(View.VISIBLE);
            }
            ProductBean.ProductDetailBean.AgeIntervalBean.MinBean min = productDetail.getAgeInterval().getMin();
            ProductBean.ProductDetailBean.AgeIntervalBean.MaxBean max = productDetail.getAgeInterval().getMax();
            // There are four cases. Both ends empty hides the label, and only a max gives a range
            // from 0. Only a min gives an open range, and both give a closed range. For example,
            // min 18 and max 60, both with unit 岁, reads 投保年龄：18岁-60岁.
            if (min.getValue().equals("")) {
                if (max.getValue().equals("")) {
                    tvLabel.setVisibility(View.GONE);
                } else {
                    tvLabel.setVisibility(View.VISIBLE);
                    // The lower bound is written as 0, yet it still takes the min unit.
                    tvLabel.setText("投保年龄：0"
                            + min.getUnit()
                            + "-"
                            + max.getValue()
                            + max.getUnit());
                }
            } else {
                tvLabel.setVisibility(View.VISIBLE);
                if (max.getValue().equals("")) {
                    tvLabel.setText("投保年龄："
                            + min.getValue()
                            + min.getUnit()
                            + "以上");
                } else {
                    tvLabel.setText("投保年龄："
                            + min.getValue()
                            + min.getUnit()
                            + "-"
                            + max.getValue()
                            + max.getUnit());
                }
            }

            // The parentheses make the addition happen before the prefix is joined, so two numeric
            // volumes such as 5 and 7 show as 12, not 57.
            txtSellNumber.setText("销量："
                    + (item.getRealSalesVolume() + productDetail.getSalesVolume()));

            // An empty commission shows as 0%, the same text the no-detail branch uses.
            if (!productDetail.getCommission().equals("")) {
                txtProductPopularPrice.setText("推广费："
                        + productDetail.getCommission()
                        + "%");
            } else {
                txtProductPopularPrice.setText("推广费：" + "0%");
            }

            // No premium hides the price. A min-premium flag of 1 adds 起 to mark a starting price,
            // and any other flag shows a fixed price.
            if (productDetail.getPremium() == null || productDetail.getPremium().equals("")) {
                txtProductPrice.setVisibility(View.GONE);
            } else {
                txtProductPrice.setVisibility(View.VISIBLE);
                if (productDetail.getMinPremiumFlag() == 1) {
                    txtProductPrice.setText("¥"
                            + productDetail.getPremium() + "元 起");
                } else {
                    txtProductPrice.setText("¥"
                            + productDetail.getPremium() + "元");
                }
            }
            //jyFlowLayout
            if (productDetail != null) {
                List<ProductBean.ProductDetailBean.ProdSpecificsBean> prodSpecifics = productDetail.getProdSpecifics();
                if (prodSpecifics == null || prodSpecifics.size() == 0) {
                    jyFlowLayout.setVisibility(View.GONE);
                } else {
                    jyFlowLayout.setVisibility(View.VISIBLE);
                    // Clears the tags of the product this holder showed before; without it each
                    // rebind would append to the old tags.
                    jyFlowLayout.removeAllViews();
                    for (ProductBean.ProductDetailBean.ProdSpecificsBean prodSpecific : prodSpecifics) {
                        View tagView = JYFlowLayout.inflate(itemView.getContext(), R.layout.item_tag, null);
                        QMUIRoundButton tagButton = tagView.findViewById(R.id.qrb_tag);
                        tagButton.setText(prodSpecific.getContent());
                        // Tags only display, so the button does not handle taps itself.
                        tagButton.setClickable(false);
                        jyFlowLayout.addView(tagView);
                    }
                }
            }
        }
    }

}
