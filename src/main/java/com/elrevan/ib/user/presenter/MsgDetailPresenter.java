/*
 * Fetches one message by id, posts a RefreshTypeMsgEvent on the shared event bus when the response
 * arrives, and then shows the message on MsgDetailActivity.
 */
package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.MessageBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.event.RefreshTypeMsgEvent;
import com.elrevan.ib.user.activity.MsgDetailActivity;

public class MsgDetailPresenter extends XPresent<MsgDetailActivity> {

    /**
     * msgId is the message id, sent as the msgId query value.
     */
    public void loadMessageDetail(String msgId) {
        ApiServiceFactory.getContentApi().readMessage(msgId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<MessageBean>>() {
                    @Override
                    protected void onFail(NetError exception) {

                    }

                    @Override
                    public void onNext(ResultModel<MessageBean> messageBeanResultModel) {
                        // The event goes out before the view is updated, and only from onNext, so
                        // subscribers to this event hear nothing when the request fails.
                        cn.droidlover.xdroidmvp.event.BusProvider.getBus().post(new RefreshTypeMsgEvent());
                        MsgDetailPresenter.this.getV().showMessage(messageBeanResultModel.getData());
                    }
                });
    }

}
