/*
 * Opens a product's detail page in WebActivity, either from a click or directly through
 * doSkipDetailPager by code that holds a Context. It applies the same batch-delete and
 * missing-detail guards as sharing. Direct-flag products open their external URL. Other products
 * open the app's detail URL carrying the cached login token.
 */
package com.elrevan.ib.adapter.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.droidlover.xdroidmvp.cache.MemoryCache;

import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.user.activity.WebActivity;

public class SkipDetailPageListener implements View.OnClickListener {

    private ProductBean productBean;

    public SkipDetailPageListener(ProductBean productBean) {
        this.productBean = productBean;
    }

    @Override
    public void onClick(View view) {
        doSkipDetailPager(view.getContext());
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity context.
     */
    public void doSkipDetailPager(Context context){
        if (productBean.isBatchDel()) {
            return;
        }

        ProductBean.ProductDetailBean detailBean = productBean.getProductDetail();
        if (detailBean == null) {
            return;
        }

        if (detailBean.getDirectFlag() == 1) {
            // A from value of 3 chooses the start overload that takes an extra false argument.
            // Every other value uses the shorter overload.
            if(3 == productBean.getFrom()){
                WebActivity.start((Activity) context,detailBean.getOutDetailPageUrl(), false, "产品详情");
            }else {
                WebActivity.start((Activity) context,detailBean.getOutDetailPageUrl(), "产品详情");
            }
        } else {
            // The token is read from the in-memory cache under login_token. If it is absent,
            // String.format writes the text null into the URL.
            String token = (String) MemoryCache.getInstance().get("login_token");
            String url = String.format(UrlConstants.productDetailWithTokenUrl, productBean.get_id(), token);
            WebActivity.start((Activity) context,url, "产品详情");
        }
    }
}
