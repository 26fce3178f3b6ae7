/*
 * Shares a product through a share dialog, picking the link from the product's detail data. Clicks
 * are ignored while the product is flagged for batch delete or has no detail. When the detail's
 * direct flag is 1, the external detail-page URL is shared at once. Otherwise the app's product
 * detail URL is built from the id and shown only after a share-key request succeeds, with the key
 * appended.
 */
package com.elrevan.ib.adapter.listener;

import android.view.View;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.common.widget.ShareDialog;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.ShareKeyBean;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.model.bean.product.ShareObject;

public class ShareProductListener implements View.OnClickListener {
    private ProductBean productBean;
    private String url;
    private String logoUrl = "";

    public ShareProductListener(ProductBean productBean) {
        this.productBean = productBean;
    }

    @Override
    public void onClick(View view) {
        // No sharing while the product is flagged for batch delete.
        if (productBean.isBatchDel()) {
            return;
        }

        ProductBean.ProductDetailBean detailBean = productBean.getProductDetail();
        if (detailBean == null) {
            return;
        }

        final ShareDialog shareDialog = new ShareDialog.ShareBuilder(view.getContext()).create();

        // Title, description and logo come from the share object, not from the detail bean.
        final ShareObject shareObj = productBean.getShareObj();
        final String title = shareObj.getTitle();
        url = String.format(UrlConstants.productDetailUrl, productBean.get_id());
        logoUrl = shareObj.getLogoUrl();
        // Direct flag 1 shares the external page as it is, with no share key and no network call.
        if (detailBean.getDirectFlag() == 1) {
            url = detailBean.getOutDetailPageUrl();
            shareDialog.setShareDataWithThumb(url, title, shareObj.getDescription(), logoUrl);
            shareDialog.show();
        } else {
            // Only URLs containing the current base URL get a key. productDetailUrl was built from
            // that same base when UrlConstants loaded, so this passes unless baseUrl was
            // reassigned afterwards.
            if (!url.contains(UrlConstants.baseUrl)) {
                return;
            }

            ApiServiceFactory.getProductApi().createShareKey()
                    .compose(XApi.<ResultModel<ShareKeyBean>>getScheduler())
                    .compose(XApi.<ResultModel<ShareKeyBean>>getApiTransformer())
                    .subscribe(new ApiSubscriber<ResultModel<ShareKeyBean>>() {
                        // A failed key request is silent: the dialog is never shown.
                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        public void onNext(ResultModel<ShareKeyBean> data) {
                            // Appended with "&" because productDetailUrl already carries "?id=".
                            // The field keeps the bare URL for other clicks.
                            String sharedUrl = url + String.format("&sharekey=%s",data.getData().getKey());
                            shareDialog.setShareDataWithThumb(sharedUrl, title, shareObj.getDescription(), logoUrl);
                            shareDialog.show();
                        }
                    });
        }

    }
}
