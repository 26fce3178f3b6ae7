/*
 * Loads paged product lists, first-level categories and second-level tags for ProductFragment
 * through the product API. Each request is tied to the fragment's lifecycle and reports back
 * through the fragment's show methods. loadProducts relies on the caller's parameter map to carry
 * the page number. From each response it decides whether paging has reached its end and whether
 * the result is empty.
 */
package com.elrevan.ib.product.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.product.CategoryTagBean;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.model.bean.product.ProductCategoryBean;
import com.elrevan.ib.product.fragment.ProductFragment;
import com.quanonia.jyutil.ToastUtils;

import java.util.List;
import java.util.Map;

public class ProductPresenter extends XPresent<ProductFragment> {

    /**
     * 加载产品列表数据
     * @param params 分页参数，不包括是否刷新
     * @param isRef  是否刷新
     */
    public void loadProducts(final Map<String, Object> params, final boolean isRef) {
        // A refresh forces page 1 into the caller's map, changing that map in place, and resets
        // the fragment's no-more-data state.
        if (isRef) {
            params.put("page",1);
            getV().resetNoMoreData();
        }
        ApiServiceFactory.getProductApi().listProducts(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onFail(NetError error) {
                        ProductPresenter.this.getV().showError();
                    }

                    @Override
                    public void onNext(Object pageResultModel) {
                        handleProductPage((ResultModel<BasePageBean<List<ProductBean>>>) pageResultModel);
                    }


                    public void handleProductPage(ResultModel<BasePageBean<List<ProductBean>>> pageResultModel) {
                        BasePageBean<List<ProductBean>> pageBean = pageResultModel.getData();
                        // params must hold page as an Integer, put either here or by the caller.
                        // Example: page 3 with 3 pages calls finishRefreshing; page 2 with 3 pages
                        // does not.
                        if (((Integer) params.get("page")).intValue() >= pageBean.getPages()) {
                            ProductPresenter.this.getV().finishRefreshing();
                        }
                        // A zero total still falls through to showProducts with the returned list.
                        if (pageBean.getTotal() == 0L) {
                            ProductPresenter.this.getV().showEmpty();
                        }
                        List<ProductBean> list = pageResultModel.getData().getData();
                        // isRef is passed on so the fragment knows whether this page answers a
                        // refresh.
                        ProductPresenter.this.getV().showProducts(list, isRef);
                    }
                });


    }

    /**
     * 获取第一层级列表分类数据并显示
     */
    public void loadCategories() {
        ApiServiceFactory.getProductApi().getCategories()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onFail(NetError error) {
                        // A category failure is reported with a toast that includes the error
                        // message.
                        ToastUtils.showToast("获取筛选一级分类列表失败：" + error.getMessage());
                    }

                    @Override
                    public void onNext(Object categoryResultModel) {
                        handleCategories((ResultModel<ProductCategoryBean>) categoryResultModel);
                    }


                    public void handleCategories(ResultModel<ProductCategoryBean> categoryResultModel) {
                        ProductPresenter.this.getV().showFirstCategories(categoryResultModel.getData().getCategoryList());
                    }
                });
    }

    /**
     * 获取一级分类下第二层级标签列表数据并显示
     *
     * @param categoryId 一级分类的CategoryId
     */
    public void loadCategoryTags(int categoryId) {
        // The response's tag list goes to showSecondTags.
        ApiServiceFactory.getProductApi().getCategoryTags(categoryId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(Object categoryResultModel) {
                        handleTagList((ResultModel<CategoryTagBean>) categoryResultModel);
                    }

                    public void handleTagList(
                            ResultModel<CategoryTagBean> resp) {
                        ProductPresenter.this.getV().showSecondTags(resp.getData().getTagList());
                    }
                });
    }
}
