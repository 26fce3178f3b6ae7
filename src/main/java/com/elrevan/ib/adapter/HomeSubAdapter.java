/*
 * Shows a list of products, one row each. A row has a provider logo, name, purchase badge,
 * insured-age label, sales count, price and spec tags. The base adapter inflates the row and asks
 * for a holder, whose constructor looks up every view once. onBindViewHolder passes the product at
 * that position to setData. setData sets the row-click and share listeners, then shows or hides
 * each view based on the product detail. Without a detail it stops early with most of the extras
 * hidden.
 */
package com.elrevan.ib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.listener.ShareProductListener;
import com.elrevan.ib.adapter.listener.SkipDetailPageListener;
import com.elrevan.ib.common.image.SquareImageOptions;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.quanonia.jyui.view.flowlayout.JYFlowLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

public class HomeSubAdapter extends SimpleRecAdapter<ProductBean, HomeSubAdapter.HomeSubViewHolder> {
    public HomeSubAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeSubViewHolder newViewHolder(View view) {
        return new HomeSubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeSubViewHolder holder, int position) {
        ProductBean productBean = data.get(position);
        holder.setData(productBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_sub_layout;
    }

    public class HomeSubViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are assigned by initView through findViewById.
         */
        ImageView ivHomeProductLogo;
        TextView tvName;
        ImageView ivShare;
        JYFlowLayout jyFlowLayout;
        TextView tvLabel;
        TextView txtProductPrice;
        TextView txtProductPopularPrice;
        TextView txtProductSellNumber;
        TextView tvPurchaseFlag;
        View viewShadow;

        public HomeSubViewHolder(View view) {
            super(view);
            // initView must run here, because setData uses every looked-up field.
            initView();
        }

        /**
         * This holds the product bound last. A null product returns at once and leaves the views
         * as the previous bind left them.
         */
        ProductBean homeProductBean = null;

        private void setData(ProductBean item) {
            homeProductBean = item;
            if(homeProductBean == null){
                return;
            }

            // Each bind replaces both listeners, so a recycled row acts on its current product.
            itemView.setOnClickListener(new SkipDetailPageListener(item));
            ivShare.setOnClickListener(new ShareProductListener(homeProductBean));

            ProductBean.ProviderId providerId = item.getProviderId();
            // Without a provider, an empty URL is handed to the loader.
            if(providerId == null){
                ILFactory.getLoader().loadNet(ivHomeProductLogo, "", new SquareImageOptions());
            } else {
                ILFactory.getLoader().loadNet(ivHomeProductLogo, providerId.getLogoUrl(), new SquareImageOptions());
            }

            ProductBean.ProductDetailBean itemData = item.getProductDetail();
            // Without product detail the name and the real sales show; flag, label, price and tags
            // are hidden.
            if(itemData == null){
                tvName.setText(item.getProductName());
                txtProductSellNumber.setText("销量：" + item.getRealSalesVolume());
                tvPurchaseFlag.setVisibility(View.GONE);
                tvLabel.setVisibility(View.GONE);
                txtProductPrice.setVisibility(View.GONE);
                jyFlowLayout.setVisibility(View.GONE);
                return;
            }

            tvName.setText(item.getProductName());
            // A purchase flag of 0 hides the badge, and any other value shows it.
            if(item.getProductDetail().getPurchaseFlag() == 0){
                tvPurchaseFlag.setVisibility(View.GONE);
            } else {
                tvPurchaseFlag.setVisibility(View.VISIBLE);
            }

            // The age interval and its min and max must be non-null, and so must their values.
            // Otherwise the equals calls below throw.
            ProductBean.ProductDetailBean.AgeIntervalBean.MinBean minBean = itemData.getAgeInterval().getMin();
            ProductBean.ProductDetailBean.AgeIntervalBean.MaxBean maxBean = itemData.getAgeInterval().getMax();
            // Suppose the unit is "岁". Both values empty hides the label. Min empty and max "60"
            // shows "投保年龄：0岁-60岁", using the min unit with a literal 0. Min "18" and max empty
            // shows "投保年龄：18岁以上". Both set shows "投保年龄：18岁-60岁".
            if(minBean.getValue().equals("")){
                if(maxBean.getValue().equals("")){
                    tvLabel.setVisibility(View.GONE);
                } else {
                    tvLabel.setVisibility(View.VISIBLE);
                    tvLabel.setText("投保年龄：" + 0 + "" + minBean.getUnit() +"-"+ maxBean.getValue() + maxBean.getUnit());
                }
            } else {
                tvLabel.setVisibility(View.VISIBLE);
                if(maxBean.getValue().equals("")){
                    tvLabel.setText("投保年龄：" + minBean.getValue() + minBean.getUnit() + "以上");
                } else {
                    tvLabel.setText("投保年龄：" + minBean.getValue() + minBean.getUnit() + "-" + maxBean.getValue() + maxBean.getUnit());
                }
            }

            // The parentheses make the two volumes combine before they are appended to the label,
            // unlike the detail-less branch, which shows only the real volume.
            txtProductSellNumber.setText("销量：" + (item.getRealSalesVolume() + itemData.getSalesVolume()));
            // A null or empty premium hides the price. A min-premium flag of 1 adds "起", so
            // premium "99" shows "¥99元 起"; any other flag shows "¥99元".
            if(itemData.getPremium() != null && !itemData.getPremium().equals("")){
                txtProductPrice.setVisibility(View.VISIBLE);
                if(item.getProductDetail().getMinPremiumFlag() == 1){
                    txtProductPrice.setText("¥" + itemData.getPremium() + "元 " + "起");
                } else {
                    txtProductPrice.setText("¥" + itemData.getPremium() + "元");
                }
            } else {
                txtProductPrice.setVisibility(View.GONE);
            }

            //初始化tag
            if (itemData != null) {
                List<ProductBean.ProductDetailBean.ProdSpecificsBean> tags = itemData.getProdSpecifics();
                // A null or empty spec list hides the tag area and ends the bind.
                if (tags == null || tags.size() == 0) {
                    jyFlowLayout.setVisibility(View.GONE);
                    return;
                }
                jyFlowLayout.setVisibility(View.VISIBLE);
                // Clearing first keeps a recycled row from keeping the previous product's tags.
                jyFlowLayout.removeAllViews();
                View tagView = null;

                for (ProductBean.ProductDetailBean.ProdSpecificsBean prodSpecific : tags) {
                    //从资源获取View
                    tagView = JYFlowLayout.inflate(itemView.getContext(), R.layout.item_tag, null);
                    QMUIRoundButton tagBtn = (QMUIRoundButton) tagView.findViewById(R.id.qrb_tag);
                    tagBtn.setText(prodSpecific.getContent());
                    // The tag buttons only display text, so taps reach the row instead.
                    tagBtn.setClickable(false);

                    //添加
                    jyFlowLayout.addView(tagView);
                }
            }
        }

        /**
         * 初始化View
         */
        private void initView() {
            ivHomeProductLogo = (ImageView) itemView.findViewById(R.id.iv_home_product_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivShare = (ImageView) itemView.findViewById(R.id.iv_share);
            jyFlowLayout = (JYFlowLayout) itemView.findViewById(R.id.jyFlowLayout);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            txtProductPrice = (TextView) itemView.findViewById(R.id.txt_product_price);
            txtProductPopularPrice = (TextView) itemView.findViewById(R.id.txt_product_popular_price);
            txtProductSellNumber = (TextView) itemView.findViewById(R.id.txt_product_sell_number);
            tvPurchaseFlag = (TextView) itemView.findViewById(R.id.tvPurchaseFlag);
            viewShadow = itemView.findViewById(R.id.view_shadow);

            // These two views are hidden once, when the holder is created, and setData never shows
            // them.
            viewShadow.setVisibility(View.GONE);
            txtProductPopularPrice.setVisibility(View.GONE);
        }
    }
}
