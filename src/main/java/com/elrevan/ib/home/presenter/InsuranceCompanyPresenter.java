/*
 * Fetches a provider's claim products from the content API with the caller's query and passes the
 * inner item list to InsuranceCompanyActivity.updateGoods. The request runs on the XApi scheduler,
 * goes through the API transformer bound to the view, and is tied to the view's lifecycle.
 */
package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.home.activity.InsuranceCompanyActivity;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.ProviderGoodsBean;
import com.elrevan.ib.model.bean.ResultModel;

import java.util.List;
import java.util.Map;

public class InsuranceCompanyPresenter extends XPresent<InsuranceCompanyActivity> {
    public void loadGoods(Map<String, Object> params) {
        ApiServiceFactory.getContentApi().listClaimProducts(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        // The subscriber is untyped, so the response is cast to the paged result
                        // shape; any other shape fails here with ClassCastException.
                        onGoodsLoaded((ResultModel<BasePageBean<List<ProviderGoodsBean>>>) response);
                    }

                    public void onGoodsLoaded(ResultModel<BasePageBean<List<ProviderGoodsBean>>> model) {
                        InsuranceCompanyPresenter.this.getV().updateGoods(model.getData().getData());
                    }

                    @Override
                    protected void onFail(NetError error) {

                    }
                });
    }
}
