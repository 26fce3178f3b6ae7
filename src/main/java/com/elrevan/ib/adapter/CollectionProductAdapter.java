/*
 * Lists collected insurance products, with an optional delete mode that shows a selection checkbox
 * on each row. Selections are stored by position in `checkMap` and forwarded to
 * `OnProductCheckListener`. `setDel` toggles the mode and also writes it onto each bean as it is
 * bound. Binding fills name, premium, age range, tags and sales count from the product detail. It
 * also attaches listeners that open the detail page or share the product.
 */
package com.elrevan.ib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.elrevan.ib.R;
import com.elrevan.ib.adapter.listener.ShareProductListener;
import com.elrevan.ib.adapter.listener.SkipDetailPageListener;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.quanonia.jyui.view.flowlayout.JYFlowLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionProductAdapter extends SimpleRecAdapter<ProductBean, CollectionProductAdapter.ProductViewHolder> {
    private boolean isDel;

    private OnProductCheckListener mOnProductCheckListener;

    /**
     * Positions currently checked; present means selected. Entries follow row index rather than
     * product identity.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<>();

    public CollectionProductAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_collection_product;
    }

    /**
     * Empties selections without a notify, so visible checkboxes change only on the next rebind.
     */
    public void reset() {
        if (checkMap.size() != 0)
            checkMap.clear();
    }

    public void setDel(boolean isDel) {
        this.isDel = isDel;

        notifyDataSetChanged();
    }

    @Override
    public ProductViewHolder newViewHolder(View view) {
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        ProductBean item = data.get(position);
        if (isDel) {
            // The bean's batch-delete flag is rewritten on every bind so it always matches the
            // adapter's current mode.
            item.setBatchDel(true);
            holder.cbNewsSelect.setVisibility(View.VISIBLE);
        } else {
            item.setBatchDel(false);
            holder.cbNewsSelect.setVisibility(View.GONE);
        }
        holder.setData(item);
        // The listener is replaced before `setChecked` below, so the state restore fires this
        // position's listener and not the one left from the row's previous position.
        holder.cbNewsSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkMap.put(position, true);

                } else {
                    checkMap.remove(position);
                }
                if (mOnProductCheckListener != null) {
                    mOnProductCheckListener.onProductCheck(isChecked, position);

                }
            }
        });
        if (checkMap != null && checkMap.containsKey(position)) {
            holder.cbNewsSelect.setChecked(true);

        } else {
            holder.cbNewsSelect.setChecked(false);

        }

    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_news_select)
        CheckBox cbNewsSelect;

        @BindView(R.id.view_product)
        LinearLayout viewProduct;

        @BindView(R.id.tvPurchaseFlag)
        TextView tvPurchaseFlag;

        @BindView(R.id.iv_share)
        ImageView imgShare;

        @BindView(R.id.view_shadow)
        View viewShadowTop;

        @BindView(R.id.jyFlowLayout)
        JYFlowLayout tagFlowLayout;
        @BindView(R.id.tv_name)
        TextView txtProductName;

        @BindView(R.id.tv_label)
        TextView txtLable;

        @BindView(R.id.txt_product_price)
        TextView txtProductPrice;

        @BindView(R.id.txt_product_popular_price)
        TextView txtProductPopularPrice;

        @BindView(R.id.txt_product_sell_number)
        TextView txtSellNumber;

        public ProductViewHolder(View view) {
            super(view);
            KnifeKit.bind(this, view);
            // The shadow is hidden once at creation; `setData` never shows it again.
            viewShadowTop.setVisibility(View.GONE);
            viewProduct.requestFocus();

        }

        public void setData(ProductBean item) {

            txtProductName.setText(item.getProductName());
            // The purchase tag shows only when detail exists and its purchase flag is non-zero.
            if (item.getProductDetail() == null || item.getProductDetail().getPurchaseFlag() == 0) {
                tvPurchaseFlag.setVisibility(View.GONE);
            } else {
                tvPurchaseFlag.setVisibility(View.VISIBLE);
            }
            ProductBean.ProductDetailBean detailBean = item.getProductDetail();


            // Without detail price, age and tags are hidden and sales show the real count only;
            // both listeners, set below, act on this product.
            if (detailBean == null) {
                txtProductPrice.setVisibility(View.GONE);
                txtLable.setVisibility(View.GONE);
                tagFlowLayout.setVisibility(View.GONE);
                txtSellNumber.setText("销量：" + item.getRealSalesVolume());
            }
            if (detailBean != null) {
                String tempFlag = "";
                Integer minPremiumFlag = item.getProductDetail().getMinPremiumFlag();
                // A null or empty premium hides the price. Example: premium "100" with
                // `minPremiumFlag` 1 shows "¥100元 起", and with any other flag it shows "¥100元".
                if (detailBean.getPremium() == null || detailBean.getPremium().equals("")) {
                    txtProductPrice.setVisibility(View.GONE);

                } else {
                    txtProductPrice.setVisibility(View.VISIBLE);
                    if (minPremiumFlag != null && minPremiumFlag == 1) {
                        tempFlag = "起";
                        txtProductPrice.setText("¥" + detailBean.getPremium() + "元 " + tempFlag);

                    } else {
                        txtProductPrice.setText("¥" + detailBean.getPremium() + "元");

                    }

                }


                // 承保年龄区间
                ProductBean.ProductDetailBean.AgeIntervalBean.MinBean min = detailBean.getAgeInterval().getMin();
                ProductBean.ProductDetailBean.AgeIntervalBean.MaxBean max = detailBean.getAgeInterval().getMax();

                //value
                String minValue = min.getValue();
                String maxValue = max.getValue();

                //unit
                String minUnit = min.getUnit();
                String maxUnit = max.getUnit();

                // Age label cases with unit "岁": "" and "60" give "投保年龄：0岁-60岁", "18" and "" give
                // "投保年龄：18岁以上", and both empty hide the label.
                if (minValue.equals("")) {
                    if (maxValue.equals("")) {
                        //隐藏年龄标签
                        txtLable.setVisibility(View.GONE);
                    } else {
                        //展示最大承保
                        txtLable.setVisibility(View.VISIBLE);
                        // The lower bound is written as 0 and paired with the unit from `min`.
                        txtLable.setText("投保年龄：0" + minUnit + "-" + maxValue + maxUnit);

                    }
                } else {
                    txtLable.setVisibility(View.VISIBLE);
                    if (maxValue.equals("")) {
                        txtLable.setText("投保年龄：" + minValue + minUnit + "以上");


                    } else {

                        txtLable.setText("投保年龄：" + minValue + minUnit + "-" + maxValue + maxUnit);

                    }
                }
                //设置标签


                List<ProductBean.ProductDetailBean.ProdSpecificsBean> prodSpecifics = detailBean.getProdSpecifics();
                if (prodSpecifics == null || prodSpecifics.size() == 0) {
                    tagFlowLayout.setVisibility(View.GONE);
                } else {
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    // Old tags are removed first because recycled holders would otherwise
                    // accumulate tags from earlier products.
                    tagFlowLayout.removeAllViews();
                    for (ProductBean.ProductDetailBean.ProdSpecificsBean specificsBean : prodSpecifics) {
                        View view = JYFlowLayout.inflate(itemView.getContext(), R.layout.item_tag, null);
                        QMUIRoundButton roundButton = view.findViewById(R.id.qrb_tag);
                        roundButton.setText(specificsBean.getContent());
                        // Tag buttons are non-clickable so taps reach the row's detail listener.
                        roundButton.setClickable(false);
                        tagFlowLayout.addView(view);

                    }

                }

                //销售数量
                int salesVolume = item.getRealSalesVolume() + detailBean.getSalesVolume();

                // With detail, the shown sales add both counts, e.g. real 5 plus detail 20 shows
                // "销量：25".
                txtSellNumber.setText("销量：" + salesVolume);


            }
            // Both listeners are rebuilt for each bind, so they always act on the product
            // currently shown.
            itemView.setOnClickListener(new SkipDetailPageListener(item));
            imgShare.setOnClickListener(new ShareProductListener(item));
        }


    }

    public void setOnProductCheckListener(OnProductCheckListener listener) {
        this.mOnProductCheckListener = listener;
    }

    public interface OnProductCheckListener {
        void onProductCheck(boolean isCheck, int position);
    }
}
