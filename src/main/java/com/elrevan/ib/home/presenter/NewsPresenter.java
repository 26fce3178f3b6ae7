/*
 * Loads the user's favorited articles page by page and deletes favorites one at a time or in
 * batches, reporting each outcome to NewsFragment. All three requests share the same chain: XApi
 * scheduler, view-bound transformer and lifecycle binding. Each delete sends the same view
 * callback whether the call succeeds or fails.
 */
package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.home.fragment.NewsFragment;
import com.elrevan.ib.model.bean.ArticleBean;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.SingleDelBean;
import com.elrevan.ib.model.bean.collection.CollectionDelBean;
import com.quanonia.jyutil.ToastUtils;

import java.util.List;
import java.util.Map;

public class NewsPresenter extends XPresent<NewsFragment> {
    /**
     * With refresh set, params is reset to page 1 and the no-more-data mark is cleared before the
     * request. The map is changed in place, so the caller sees the reset. params must hold an
     * Integer under "page" when the response arrives.
     */
    public void loadNews(Map<String, Object> params, boolean refresh) {
        if (refresh) {
            params.put("page", 1);
            getV().resetNoMoreData();
        }
        ApiServiceFactory.getUserApi().listFavoriteArticles(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        onNewsLoaded((ResultModel<BasePageBean<List<ArticleBean>>>) response);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure the empty state is shown and the error message is appended to
                        // a toast; the list itself is not changed.
                        NewsPresenter.this.getV().showEmptyState(true);
                        ToastUtils.showToast("获取资讯列表失败" + error.getMessage());
                    }

                    public void onNewsLoaded(ResultModel<BasePageBean<List<ArticleBean>>> model) {
                        BasePageBean<List<ArticleBean>> pageBean = model.getData();
                        // Read at response time from the same map, so a refresh sees the page 1
                        // written above.
                        int currentPage = (Integer) params.get("page");
                        // The empty state follows the total item count on every response, so a
                        // later response with items clears an earlier empty state.
                        if (pageBean.getTotal() == 0) {
                            NewsPresenter.this.getV().showEmptyState(true);
                        } else {
                            NewsPresenter.this.getV().showEmptyState(false);
                        }
                        // Example: on page 3 of 3, finishLoading runs and the page's articles are
                        // still shown below. With 0 results and 0 pages, page 1 is also at or past
                        // the end, so the view gets the empty state, then finishLoading, then
                        // showArticles.
                        if (currentPage >= pageBean.getPages()) {
                            NewsPresenter.this.getV().finishLoading();
                        }
                        // Called on every successful response, after the empty-state and
                        // end-of-list updates, with refresh passed through.
                        NewsPresenter.this.getV().showArticles(model.getData().getData(), refresh);
                    }
                });
    }

    public void deleteNews(String articleID) {
        SingleDelBean delBean = new SingleDelBean();
        // Type 2 is the same value that deleteNewsBatch sends.
        delBean.setType(2);
        ApiServiceFactory.getUserApi().deleteFavorite(articleID, delBean)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        onDeleted((ResultModel)response);
                    }

                    public void onDeleted(ResultModel model) {
                        // The response body is not read; only the callback to the view matters.
                        NewsPresenter.this.getV().onItemDeleted();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        NewsPresenter.this.getV().onItemDeleted();
                    }
                });
    }

    public void deleteNewsBatch(List<String> ids) {
        CollectionDelBean delBean = new CollectionDelBean();
        // The caller's ids go into the request bean as given.
        delBean.setIds(ids);
        delBean.setType(2);
        ApiServiceFactory.getUserApi().deleteCollections(delBean)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        onBatchDeleted((ResultModel)response);
                    }

                    public void onBatchDeleted(ResultModel model) {
                        NewsPresenter.this.getV().finishDelete();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // finishDelete is called here as on success, so the view gets it once per
                        // batch request whichever way the request ends.
                        NewsPresenter.this.getV().finishDelete();
                    }
                });
    }
}
