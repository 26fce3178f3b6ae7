/*
 * Supplies ProductFilterActivity with the company and age filter lists. It reads them from an
 * in-memory cache when present and otherwise from the product API. Both paths call showAges before
 * showCompanies. A network result is cached under the request path, so later openings skip the
 * request.
 */
package com.elrevan.ib.product.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.product.FilterBean;
import com.elrevan.ib.product.activity.ProductFilterActivity;

public class ProductFilterPresenter extends XPresent<ProductFilterActivity> {

    /***
     * 加载筛选项公司列表和年龄表
     */
    public void loadFilterData() {
        cn.droidlover.xdroidmvp.cache.MemoryCache cache = cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance();
        // A miss returns null and falls through to the network request; a hit is whatever
        // handleFilterResult stored earlier.
        FilterBean filterBean = (FilterBean) cache.get("/myapi/product/distList");
        if (filterBean != null) {
            getV().showAges(filterBean.getAgeScopeList());
            getV().showCompanies(filterBean.getCompanyList());
        } else {
            ApiServiceFactory.getProductApi().getDistFilters()
                    .compose(XApi.getApiTransformer(getV()))
                    .compose(XApi.getScheduler())
                    .compose(getV().bindToLifecycle())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        protected void onFail(NetError error) {

                        }

                        @Override
                        public void onNext(Object obj) {
                            handleFilterResult((ResultModel<FilterBean>) obj);
                        }

                        public void handleFilterResult(ResultModel<FilterBean> filterResult) {
                            // Cached before display, under the same key read above.
                            cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("/myapi/product/distList", filterResult.getData());
                            ProductFilterPresenter.this.getV().showAges(filterResult.getData().getAgeScopeList());
                            ProductFilterPresenter.this.getV().showCompanies(filterResult.getData().getCompanyList());
                        }
                    });
        }
    }
}
