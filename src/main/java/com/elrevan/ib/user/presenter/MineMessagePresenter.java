package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.MessageCountBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.event.RefreshAllMsgEvent;
import com.elrevan.ib.user.activity.MineMessageActivity;

import java.util.Map;

import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.mvp.h;

public class MineMessagePresenter extends h<MineMessageActivity> {

    /**
     * Uses getContentApi, not getUserApi. params go unchanged to markMessagesRead.
     */
    public void markMessagesRead(Map<String, String> params) {
        ApiServiceFactory.getContentApi()
                .markMessagesRead(params)
                .compose(cn.droidlover.xdroidmvp.g.g.d())
                .compose(cn.droidlover.xdroidmvp.g.g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.g.a_2() {
                               @Override
                               protected void onFail(d e) {

                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel result) {
                                    // Sent on every response, without checking the result code, so
                                    // listeners refresh even if nothing was marked.
                                    cn.droidlover.xdroidmvp.c.a_2.a().a(new RefreshAllMsgEvent());
                               }
                           }
                );
    }

    /**
     * Uses getContentApi. The count bean is passed straight to showMessageCount.
     */
    public void loadMessageCount() {
        ApiServiceFactory.getContentApi()
                .getMessageCount()
                .compose(cn.droidlover.xdroidmvp.g.g.d())
                .compose(cn.droidlover.xdroidmvp.g.g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.g.a_2() {
                               @Override
                               protected void onFail(d e) {

                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<MessageCountBean> result) {
                                   MineMessagePresenter.this.c().showMessageCount(result.getData());
                               }
                           }
                );
    }


}
