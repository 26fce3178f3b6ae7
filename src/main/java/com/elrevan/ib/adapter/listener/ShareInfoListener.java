/*
 * Shares an article from a click. Each click builds the article's detail URL from its id, then
 * asks the product API for a share key. The share dialog opens only when that request succeeds,
 * and its link then carries the key. The dialog is created before the request and shown later from
 * the subscriber, after the XApi scheduler and API transformer are applied. If the request fails,
 * nothing is shown.
 */
package com.elrevan.ib.adapter.listener;

import android.view.View;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.common.widget.ShareDialog;
import com.elrevan.ib.model.bean.HomeArticleBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.ShareKeyBean;

public class ShareInfoListener implements View.OnClickListener {

    /**
     * Set once in the constructor. Title, id, cover and description are read from it at click
     * time, so changes to the bean show up in the next share.
     */
    private HomeArticleBean articleBean;
    /**
     * Overwritten on every click. The subscriber reads this field itself when the key arrives, not
     * a copy taken at click time.
     */
    private String url;
    private String logoUrl = "";
    private String description = "";


    public ShareInfoListener(HomeArticleBean articleBean) {
        this.articleBean = articleBean;
    }

    @Override
    public void onClick(View view) {
        final ShareDialog shareDialog = new ShareDialog.ShareBuilder(view.getContext()).create();

        final String title = articleBean.getTitle();
        url = String.format(UrlConstants.articleDetailUrl,articleBean.get_id());
        logoUrl = articleBean.getCover();
        description = articleBean.getDescription();
        ApiServiceFactory.getProductApi().createShareKey()
                .compose(XApi.<ResultModel<ShareKeyBean>>getScheduler())
                .compose(XApi.<ResultModel<ShareKeyBean>>getApiTransformer())
                .subscribe(new ApiSubscriber<ResultModel<ShareKeyBean>>() {
                    // A failed key request is swallowed here, so no dialog appears and the user
                    // gets no message from this listener.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(ResultModel<ShareKeyBean> data) {
                        // Uses "&" because the detail URL already holds "?id=", e.g.
                        // "...?id=42&sharekey=K". The field keeps the bare URL for other clicks.
                        String sharedUrl = url + String.format("&sharekey=%s",data.getData().getKey());
                        shareDialog.setShareDataWithThumb(sharedUrl, title, description, logoUrl);
                        shareDialog.show();
                    }
                });

    }
}
