package com.elrevan.ib.home.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.home.fragment.ExamFragment;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.ExamBean;
import com.elrevan.ib.model.bean.KeyValueBean;
import com.elrevan.ib.model.bean.LeanRoleBean;
import com.elrevan.ib.model.bean.ResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *考试/学习
 */
public class ExamPresenter extends XPresent<ExamFragment> {

    /**
     * 加载考试分类
     */
    public void loadExamTypes() {
        // Built locally, so the filter list is ready without a network call.
        List<KeyValueBean> statusList = new ArrayList<>();
        statusList.add(new KeyValueBean("", "全部"));
        statusList.add(new KeyValueBean("1", "必考"));
        statusList.add(new KeyValueBean("2", "自学"));
        getV().setStatusData(statusList);
    }

    /**
     * 加载学习角色
     */
    public void loadLeanRoles(){
        ApiServiceFactory.getContentApi().getLeanRoles()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel<List<LeanRoleBean>>) o);
                    }

                    @Override
                    protected void onFail(NetError e) {
                    }

                    public void handleResult(ResultModel<List<LeanRoleBean>> result) {
                        getV().setRoleData(result.getData());
                    }
                });
    }

    /**
     * 加载考试
     * @param params 查询参数
     */
    public void loadExams(final Map<String, Object> params, final boolean isRefresh) {
        params.putAll(params);
        // A refresh writes page 1 into the caller's own map and clears the no-more-data mark.
        if (isRefresh) {
            params.put("page", 1);
            getV().resetNoMoreData();
        }
        // The second transformer depends on isRefresh: XApi.getApiTransformer(getV()) for a refresh,
        // XApi.getApiTransformer() for a load-more.
        ApiServiceFactory.getContentApi().listExams(params)
                .compose(XApi.getScheduler())
                .compose(isRefresh? XApi.getApiTransformer(getV()): XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel<BasePageBean<List<ExamBean>>>) o);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        // A failure calls showEmpty rather than showing an error state.
                        getV().showEmpty();
                    }

                    public void handleResult(ResultModel<BasePageBean<List<ExamBean>>> result) {
                        BasePageBean<List<ExamBean>> pageBean = result.getData();
                        int pages = pageBean.getPages();
                        // Unlike the other lists, data is shown while page <= pages. Page 3 of 3
                        // shows its items, while page 4 of 3 only finishes refreshing; an empty
                        // first page still replaces the list and shows the empty view.
                        if (((Integer) params.get("page")) <= pages) {
                            // 只有返回了数据才刷新列表
                            if (result.getData().getData() != null) {
                                getV().showExams(result.getData().getData(), isRefresh);
                            }
                        } else {
                            getV().finishRefresh();
                            if (isRefresh) {
                                getV().showExams(result.getData().getData(), true);
                                getV().showEmpty();
                            }
                        }

                    }
                });


    }


}
