package com.elrevan.ib.product.presenter;

import cn.droidlover.xdroidmvp.g.a_2;
import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.g.g;
import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.product.FilterBean;
import com.elrevan.ib.product.activity.ProductFilterActivity;

/**
 * Loads the filter options. A cached copy, keyed by the request path, is used before any network
 * call.
 */
public class ProductFilterPresenter extends h<ProductFilterActivity> {

    /***
     * 加载筛选项公司列表和年龄表
     */
    public void loadFilterData() {
        cn.droidlover.xdroidmvp.b.a_2 cache = cn.droidlover.xdroidmvp.b.a_2.a();
        // The same key is written after a successful fetch, so only the first load while the cache
        // holds it reaches the network.
        FilterBean filterBean = (FilterBean) cache.a("/myapi/product/distList");
        if (filterBean != null) {
            c().showAges(filterBean.getAgeScopeList());
            c().showCompanies(filterBean.getCompanyList());
        } else {
            ApiServiceFactory.getProductApi().getDistFilters()
                    .compose(g.a(c()))
                    .compose(g.d())
                    .compose(c().bindToLifecycle())
                    .subscribe(new a_2() {
                        @Override
                        protected void onFail(d error) {

                        }

                        @Override
                        public void onNext(Object obj) {
                            handleFilterResult((ResultModel<FilterBean>) obj);
                        }

                        public void handleFilterResult(ResultModel<FilterBean> filterResult) {
                            // The result is cached before it is shown, so the next loadFilterData
                            // takes the cached branch.
                            cn.droidlover.xdroidmvp.b.a_2.a().a("/myapi/product/distList", filterResult.getData());
                            ProductFilterPresenter.this.c().showAges(filterResult.getData().getAgeScopeList());
                            ProductFilterPresenter.this.c().showCompanies(filterResult.getData().getCompanyList());
                        }
                    });
        }
    }
}
