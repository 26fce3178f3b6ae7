/*
 * Requests the provider list once and hands the response data to ClaimsGuideActivity as it is,
 * with no result-code check.
 */
package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.home.activity.ClaimsGuideActivity;
import com.elrevan.ib.model.bean.ProviderBean;
import com.elrevan.ib.model.bean.ResultModel;

import java.util.List;

public class ClaimsGuidePresenter extends XPresent<ClaimsGuideActivity> {

    /**
     * 获取服务商列表
     */
    public void loadProviders() {
        ApiServiceFactory.getContentApi().getProviders()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel<List<ProviderBean>>) o);
                    }

                    // A failed request leaves the activity untouched.
                    @Override
                    protected void onFail(NetError e) {

                    }

                    public void handleResult(ResultModel<List<ProviderBean>> result) {
                        // Whatever getData returns, including null, is passed straight to
                        // showProviders.
                        getV().showProviders(result.getData());
                    }
                });
    }

}
