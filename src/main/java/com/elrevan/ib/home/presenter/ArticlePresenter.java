/*
 * Loads pages of articles for ArticleFragment, either replacing the list on refresh or appending
 * on load-more. The caller's params map carries the page number and is read again when the
 * response arrives.
 */
package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.home.fragment.ArticleFragment;
import com.elrevan.ib.model.bean.ArticleBean;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.ResultModel;

import java.util.List;
import java.util.Map;

public class ArticlePresenter extends XPresent<ArticleFragment> {

    /**
     * 加载文章数据
     */
    public void loadArticles(final Map<String, Object> params, final boolean isRefresh) {
        // A refresh writes page 1 into the caller's own map and clears the no-more-data mark.
        if (isRefresh) {
            params.put("page", 1);
            getV().resetNoMoreData();
        }
        ApiServiceFactory.getContentApi().listArticles(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel<BasePageBean<List<ArticleBean>>>) o);
                    }


                    @Override
                    protected void onFail(NetError e) {
                        // A failed request only returns the view to its content state.
                        getV().showContentState();
                    }

                    public void handleResult(ResultModel<BasePageBean<List<ArticleBean>>> result) {
                        BasePageBean<List<ArticleBean>> listBasePageBean = result.getData();
                        // page must be stored as an Integer. When it reaches the server's page
                        // count, for example page 3 of 3, refreshing stops, and that page's items
                        // are still shown below.
                        if (((Integer) params.get("page")) >= listBasePageBean.getPages()) {
                            getV().stopRefreshing();
                        }
                        // A total of zero switches to the content state, yet showArticles still
                        // runs with the empty data.
                        if (listBasePageBean.getTotal() == 0) {
                            getV().showContentState();
                        }
                        getV().showArticles(result.getData().getData(), isRefresh);
                    }

                });
    }
}
