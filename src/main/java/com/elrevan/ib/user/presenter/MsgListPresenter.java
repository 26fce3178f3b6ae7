package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.g.a_2;
import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.g.g;
import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.MessageBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.event.RefreshAllMsgEvent;
import com.elrevan.ib.user.activity.MsgListActivity;

import java.util.List;
import java.util.Map;

public class MsgListPresenter extends h<MsgListActivity> {

    /**
     * params is changed in place: a refresh overwrites "page" with 1. When not refreshing, the
     * caller must already have put an Integer under "page", or the cast in onNext fails.
     */
    public void loadMessages(Map<String, Object> params, boolean refresh) {
        if (refresh){
            params.put("page", 1);
            c().resetNoMoreData();
        }

        // A refresh composes g.a(c()), while loading a further page composes g.c().
        ApiServiceFactory.getContentApi().listMessages(params)
                .compose(g.d())
                .compose(refresh?g.a(c()):g.c())
                .compose(c().bindToLifecycle())
                .subscribe(new a_2<ResultModel<BasePageBean<List<MessageBean>>>>() {
                    @Override
                    protected void onFail(d exception) {
                        // Ends the pull or load-more (load-more stays off until the next pull);
                        // the failure is toasted by the net layer.
                        MsgListPresenter.this.c().finishRefreshing();
                    }

                    @Override
                    public void onNext(ResultModel<BasePageBean<List<MessageBean>>> basePageBeanResultModel) {
                        BasePageBean<List<MessageBean>> data = basePageBeanResultModel.getData();
                        int totalPage = data.getPages();
                        // "page" is read when the response arrives, from the same map the caller
                        // holds, so a change made to it in between is what gets compared.
                        int page = (int)params.get("page");
                        // For example, with pages = 3, page 3 shows items, while page 4 only ends
                        // refreshing. A null list on a valid page shows nothing.
                        if (page<=totalPage){
                            if (data.getData()!=null){
                                MsgListPresenter.this.c().showMessages(basePageBeanResultModel.getData().getData(), refresh);
                            }
                        }else {
                            // Requested page is past the last one
                            MsgListPresenter.this.c().finishRefreshing();
                        }

                    }
                });
    }

    public void markAllMessagesRead(Map<String, String> map) {
        ApiServiceFactory.getContentApi().markMessagesRead(map)
                .compose(g.d())
                .compose(g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new a_2<ResultModel>() {
                    @Override
                    protected void onFail(d exception) {

                    }

                    @Override
                    public void onNext(ResultModel resultModel) {
                        // Page 1 is reloaded before the broadcast, so listeners react after this
                        // list has started refreshing.
                        MsgListPresenter.this.c().refreshFirstPage();
                        cn.droidlover.xdroidmvp.c.a_2.a().a(new RefreshAllMsgEvent());
                    }
                });
    }

}
