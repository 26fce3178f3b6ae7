package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.g.a_2;
import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.g.g;
import cn.droidlover.xdroidmvp.mvp.h;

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

/**
 * Presenter for the collected-article list in NewsFragment, with single and batch removal. Each
 * removal calls the view back on both success and failure, so the view always leaves its pending
 * state.
 */
public class NewsPresenter extends h<NewsFragment> {
    /**
     * With refresh set, params is reset to page 1 and the no-more-data mark is cleared before the
     * request. The map is changed in place, so the caller sees the reset. params must hold an
     * Integer under "page" when the response arrives.
     */
    public void loadNews(Map<String, Object> params, boolean refresh) {
        if (refresh) {
            params.put("page", 1);
            c().resetNoMoreData();
        }
        ApiServiceFactory.getUserApi().listFavoriteArticles(params)
                .compose(g.d())
                .compose(g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new a_2() {
                    @Override
                    public void onNext(Object response) {
                        onNewsLoaded((ResultModel<BasePageBean<List<ArticleBean>>>) response);
                    }

                    @Override
                    protected void onFail(d error) {
                        NewsPresenter.this.c().showEmptyState(true);
                        ToastUtils.showToast("获取资讯列表失败" + error.getMessage());
                    }

                    public void onNewsLoaded(ResultModel<BasePageBean<List<ArticleBean>>> model) {
                        BasePageBean<List<ArticleBean>> pageBean = model.getData();
                        int currentPage = (Integer) params.get("page");
                        // The empty state follows the server's total, not the size of the returned
                        // list.
                        if (pageBean.getTotal() == 0) {
                            NewsPresenter.this.c().showEmptyState(true);
                        } else {
                            NewsPresenter.this.c().showEmptyState(false);
                        }
                        // At or past the last page, load-more is ended but the list is still
                        // shown. For example, with 2 pages, page 2 both finishes loading and shows
                        // its articles.
                        if (currentPage >= pageBean.getPages()) {
                            NewsPresenter.this.c().finishLoading();
                        }
                        NewsPresenter.this.c().showArticles(model.getData().getData(), refresh);
                    }
                });
    }

    public void deleteNews(String articleID) {
        SingleDelBean delBean = new SingleDelBean();
        // Uses the same type value 2 as deleteNewsBatch. The two calls must stay in step.
        delBean.setType(2);
        ApiServiceFactory.getUserApi().deleteFavorite(articleID, delBean)
                .compose(g.d())
                .compose(g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new a_2() {
                    @Override
                    public void onNext(Object response) {
                        onDeleted((ResultModel)response);
                    }

                    public void onDeleted(ResultModel model) {
                        NewsPresenter.this.c().onItemDeleted();
                    }

                    @Override
                    protected void onFail(d error) {
                        NewsPresenter.this.c().onItemDeleted();
                    }
                });
    }

    public void deleteNewsBatch(List<String> ids) {
        CollectionDelBean delBean = new CollectionDelBean();
        delBean.setIds(ids);
        delBean.setType(2);
        ApiServiceFactory.getUserApi().deleteCollections(delBean)
                .compose(g.d())
                .compose(g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new a_2() {
                    @Override
                    public void onNext(Object response) {
                        onBatchDeleted((ResultModel)response);
                    }

                    public void onBatchDeleted(ResultModel model) {
                        NewsPresenter.this.c().finishDelete();
                    }

                    @Override
                    protected void onFail(d error) {
                        NewsPresenter.this.c().finishDelete();
                    }
                });
    }
}
