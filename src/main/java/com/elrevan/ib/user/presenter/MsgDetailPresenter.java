package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.g.a_2;
import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.g.g;
import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.MessageBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.event.RefreshTypeMsgEvent;
import com.elrevan.ib.user.activity.MsgDetailActivity;

public class MsgDetailPresenter extends h<MsgDetailActivity> {

    /**
     * msgId is the message id, sent as the msgId query value.
     */
    public void loadMessageDetail(String msgId) {
        ApiServiceFactory.getContentApi().readMessage(msgId)
                .compose(g.d())
                .compose(g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new a_2<ResultModel<MessageBean>>() {
                    @Override
                    protected void onFail(d exception) {

                    }

                    @Override
                    public void onNext(ResultModel<MessageBean> messageBeanResultModel) {
                        // The event is posted on every successful load, before the message is
                        // shown, so anything subscribed to RefreshTypeMsgEvent reloads after each
                        // detail view.
                        cn.droidlover.xdroidmvp.c.a_2.a().a(new RefreshTypeMsgEvent());
                        MsgDetailPresenter.this.c().showMessage(messageBeanResultModel.getData());
                    }
                });
    }

}
