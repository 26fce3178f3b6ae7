package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.g.a_2;
import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.g.g;
import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.home.activity.InsuranceCompanyActivity;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.ProviderGoodsBean;
import com.elrevan.ib.model.bean.ResultModel;

import java.util.List;
import java.util.Map;

/**
 * Presenter for InsuranceCompanyActivity. It fetches provider goods and hands the view only the
 * list inside the page wrapper.
 */
public class InsuranceCompanyPresenter extends h<InsuranceCompanyActivity> {
    public void loadGoods(Map<String, Object> params) {
        // The params are passed through unchanged. Page count and total from the response are not
        // used here.
        ApiServiceFactory.getContentApi().listClaimProducts(params)
                .compose(g.d())
                .compose(g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new a_2() {
                    @Override
                    public void onNext(Object response) {
                        onGoodsLoaded((ResultModel<BasePageBean<List<ProviderGoodsBean>>>) response);
                    }

                    public void onGoodsLoaded(ResultModel<BasePageBean<List<ProviderGoodsBean>>> model) {
                        InsuranceCompanyPresenter.this.c().updateGoods(model.getData().getData());
                    }

                    @Override
                    protected void onFail(d error) {

                    }
                });
    }
}
