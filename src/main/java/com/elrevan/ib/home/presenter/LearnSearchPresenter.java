/*
 * Serves a search screen that runs exam, course and article queries against the content API, each
 * as a paged request tied to the view's lifecycle. Each search method builds one Rx chain:
 * scheduler, then a transformer that gets the view only for refreshes, then lifecycle binding,
 * then a subscriber. That subscriber compares the requested page with the server's page count to
 * choose between showing results, showing the empty view and ending load-more. The three methods
 * differ only in endpoint, result type and the view method they call.
 */
package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.home.activity.LearnSearchActivity;
import com.elrevan.ib.model.bean.ArticleBean;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.CourseBean;
import com.elrevan.ib.model.bean.ExamBean;
import com.elrevan.ib.model.bean.ResultModel;

import java.util.List;
import java.util.Map;

/**
 * Runs paged exam, course and article searches for LearnSearchActivity. All three share one flow:
 * a failure or a search with no results shows the empty view, and a page past the last one only
 * ends loading.
 */
public class LearnSearchPresenter extends XPresent<LearnSearchActivity> {
    /**
     * params must hold an Integer under "page", because the callback unboxes it. A missing key or
     * a non-Integer value throws there. isRefresh picks which transformer wraps the request and is
     * passed on to the view with the results.
     */
    public void searchExams(Map<String, Object> params, boolean isRefresh) {
        ApiServiceFactory.getContentApi().listExams(params)
                .compose(XApi.getScheduler())
                .compose(isRefresh ? XApi.getApiTransformer(getV()) : XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object response) {
                        // The cast assumes the API returns this paged shape; anything else fails
                        // here with ClassCastException before the view is touched.
                        onExamsLoaded((ResultModel<BasePageBean<List<ExamBean>>>) response);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // A failure on any page, first or later, goes to showEmpty; it does not
                        // call finishLoading.
                        LearnSearchPresenter.this.getV().showEmpty();
                    }

                    public void onExamsLoaded(ResultModel<BasePageBean<List<ExamBean>>> model) {
                        BasePageBean<List<ExamBean>> page = model.getData();
                        int totalPage = page.getPages();
                        // Read when the response arrives, not when the request was sent, so the
                        // map must still hold this request's page number at that point.
                        int currentPage = (Integer) params.get("page");
                        // Example with 3 pages: page 2 shows results and page 4 ends loading. With
                        // 0 pages, page 1 is out of range and, being the first page, falls to
                        // showEmpty.
                        if (currentPage <= totalPage) {
                            if (page.getData() != null) {
                                LearnSearchPresenter.this.getV().showExams(model.getData().getData(), isRefresh);
                            }
                        } else if (currentPage == 1) {
                            LearnSearchPresenter.this.getV().showEmpty();
                        } else {
                            LearnSearchPresenter.this.getV().finishLoading();
                        }
                    }
                });
    }


    /**
     * Same flow as searchExams against the course endpoint, with the same "page" precondition on
     * params and results going to showCourses.
     */
    public void searchCourses(Map<String, Object> params, boolean isRefresh) {
        ApiServiceFactory.getContentApi().listCourses(params)
                .compose(XApi.getScheduler())
                .compose(isRefresh ? XApi.getApiTransformer(getV()) : XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onNext(Object response) {
                        onCoursesLoaded((ResultModel<BasePageBean<List<CourseBean>>>) response);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        LearnSearchPresenter.this.getV().showEmpty();
                    }

                    public void onCoursesLoaded(ResultModel<BasePageBean<List<CourseBean>>> model) {
                        BasePageBean<List<CourseBean>> page = model.getData();
                        int totalPage = page.getPages();
                        int currentPage = (Integer) params.get("page");
                        if (currentPage <= totalPage) {
                            if (page.getData() != null) {
                                LearnSearchPresenter.this.getV().showCourses(model.getData().getData(), isRefresh);
                            }
                        } else if (currentPage == 1) {
                            LearnSearchPresenter.this.getV().showEmpty();
                        } else {
                            LearnSearchPresenter.this.getV().finishLoading();
                        }
                    }
                });
    }


    /**
     * Same flow again for articles, reporting to showArticles. Like the other two, it casts the
     * untyped response before reading the page bean.
     */
    public void searchArticles(Map<String, Object> params, boolean isRefresh) {
        ApiServiceFactory.getContentApi().listArticles(params)
                .compose(XApi.getScheduler())
                .compose(isRefresh ? XApi.getApiTransformer(getV()) : XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onNext(Object response) {
                        onArticlesLoaded((ResultModel<BasePageBean<List<ArticleBean>>>) response);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        LearnSearchPresenter.this.getV().showEmpty();
                    }

                    public void onArticlesLoaded(ResultModel<BasePageBean<List<ArticleBean>>> model) {
                        BasePageBean<List<ArticleBean>> page = model.getData();
                        int totalPage = page.getPages();
                        int currentPage = (Integer) params.get("page");
                        if (currentPage <= totalPage) {
                            // Results are shown only when the bean's data list is non-null. A null
                            // list with the page in range calls nothing on the view, so a pending
                            // load stays unfinished.
                            if (page.getData() != null) {
                                LearnSearchPresenter.this.getV().showArticles(model.getData().getData(), isRefresh);
                            }
                        } else if (currentPage == 1) {
                            LearnSearchPresenter.this.getV().showEmpty();
                        } else {
                            LearnSearchPresenter.this.getV().finishLoading();
                        }
                    }
                });
    }

}
