/*
 * Backs MineMessageActivity's message summary. loadMessageCount fetches the counts for
 * showMessageCount, and markMessagesRead asks the server to mark messages read. A successful mark
 * does not update the view directly; it posts RefreshAllMsgEvent on the shared event bus, so every
 * subscriber to that event can reload. Both failure handlers are empty, so errors change nothing
 * on screen.
 */
package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.MessageCountBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.event.RefreshAllMsgEvent;
import com.elrevan.ib.user.activity.MineMessageActivity;

import java.util.Map;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.mvp.XPresent;

public class MineMessagePresenter extends XPresent<MineMessageActivity> {

    /**
     * Uses getContentApi, not getUserApi. params go unchanged to markMessagesRead.
     */
    public void markMessagesRead(Map<String, String> params) {
        ApiServiceFactory.getContentApi()
                .markMessagesRead(params)
                .compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler())
                .compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               // A failed mark posts no event, so listeners keep showing the old
                               // state.
                               @Override
                               protected void onFail(NetError e) {

                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               // The reply body is ignored; only reaching onNext matters. The
                               // event goes through the bus rather than getV, so it reaches any
                               // registered listener, not only this activity.
                               public void handleResult(ResultModel result) {
                                    cn.droidlover.xdroidmvp.event.BusProvider.getBus().post(new RefreshAllMsgEvent());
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
                .compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler())
                .compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               // Empty, so on failure the count shown earlier stays as it is.
                               @Override
                               protected void onFail(NetError e) {

                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<MessageCountBean> result) {
                                   MineMessagePresenter.this.getV().showMessageCount(result.getData());
                               }
                           }
                );
    }


}
