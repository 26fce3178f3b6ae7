package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.g.a_2;
import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.g.g;
import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.home.activity.ClaimsGuideActivity;
import com.elrevan.ib.model.bean.ProviderBean;
import com.elrevan.ib.model.bean.ResultModel;

import java.util.List;

public class ClaimsGuidePresenter extends h<ClaimsGuideActivity> {

    /**
     * 获取服务商列表
     */
    public void loadProviders() {
        // Providers go straight to the view without a check of the result code.
        ApiServiceFactory.getContentApi().getProviders()
                .compose(g.d())
                .compose(g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new a_2() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel<List<ProviderBean>>) o);
                    }

                    @Override
                    protected void onFail(d e) {

                    }

                    public void handleResult(ResultModel<List<ProviderBean>> result) {
                        c().showProviders(result.getData());
                    }
                });
    }

}
