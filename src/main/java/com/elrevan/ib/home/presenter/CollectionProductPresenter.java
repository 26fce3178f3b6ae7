/*
 * Drives the favorite-products screen: it pages through favorites, deletes one favorite, or
 * deletes a batch. Each request runs on XApi's scheduler, passes through its API transformer, and
 * is tied to the fragment's lifecycle. Results come back to the fragment through one callback per
 * operation. The load reuses the caller's params map, whose page entry decides when refreshing
 * stops.
 */
package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.home.fragment.CollectionProductFragment;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.SingleDelBean;
import com.elrevan.ib.model.bean.collection.CollectionDelBean;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.quanonia.jyutil.ToastUtils;

import java.util.List;
import java.util.Map;

public class CollectionProductPresenter extends XPresent<CollectionProductFragment> {

    /**
     * 加载产品数据
     */
    public void loadProducts(final Map<String, Object> params, final boolean isRefresh) {
        // A refresh writes page 1 into the caller's own map and clears the no-more-data mark.
        if (isRefresh) {
            params.put("page", 1);
            getV().resetNoMoreData();
        }
        ApiServiceFactory.getUserApi().listFavoriteProducts(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel<BasePageBean<List<ProductBean>>>) o);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        // A failed load sets the empty state, just as a zero total does.
                        getV().setEmptyState(true);
                    }

                    public void handleResult(ResultModel<BasePageBean<List<ProductBean>>> result) {
                        BasePageBean<List<ProductBean>> pageBean = result.getData();
                        // The page entry must be an Integer. Once it reaches the page count, for
                        // example page 2 of 2, refreshing stops, and that page's items are still
                        // passed to showProducts.
                        if (((Integer) params.get("page")) >= pageBean.getPages()) {
                            getV().stopRefreshing();
                        }
                        // The empty flag is set on every response, so a later non-empty load
                        // clears an earlier empty state.
                        if (pageBean.getTotal() == 0) {
                            getV().setEmptyState(true);
                        } else {
                            getV().setEmptyState(false);
                        }
                        getV().showProducts(result.getData().getData(), isRefresh);
                    }
                });
    }

    /**
     * 删除单个收藏
     */
    public void deleteCollection(String id, SingleDelBean singleDelBean) {
        ApiServiceFactory.getUserApi().deleteFavorite(id, singleDelBean)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Any response that reaches onNext counts as a deletion, whatever result
                        // code it carries.
                        handleResult((ResultModel) o);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        // Failure shows a toast with the error message appended to a fixed prefix.
                        ToastUtils.showToast("删除收藏失败:" + e.getMessage());
                    }

                    public void handleResult(ResultModel result) {
                        getV().onDeleteSuccess();
                    }
                });
    }

    /**
     * 批量删除收藏的产品
     */
    public void removeProducts(List<String> ids) {
        CollectionDelBean bean = new CollectionDelBean();
        bean.setIds(ids);
        // The type field is fixed at 1 for every batch removal from this presenter.
        bean.setType(1);
        ApiServiceFactory.getUserApi().deleteCollections(bean)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel) o);
                    }

                    // A failed batch removal gives no feedback; onBatchDeleteSuccess is simply not
                    // called.
                    @Override
                    protected void onFail(NetError e) {

                    }

                    public void handleResult(ResultModel result) {
                        getV().onBatchDeleteSuccess();
                    }
                });
    }
}
