/*
 * Drives a paged message list on MsgListActivity and a mark-all-read action. The page entry in the
 * caller's own params map is the only paging state: loadMessages reads it and resets it on
 * refresh, but never advances it, so the caller moves to the next page. markAllMessagesRead
 * reloads the first page and broadcasts RefreshAllMsgEvent on success.
 */
package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.MessageBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.event.RefreshAllMsgEvent;
import com.elrevan.ib.user.activity.MsgListActivity;

import java.util.List;
import java.util.Map;

public class MsgListPresenter extends XPresent<MsgListActivity> {

    /**
     * When refresh is false, params must already hold an Integer under page, because onNext casts
     * it to int. On refresh, the value 1 is written into the caller's map and the view's
     * no-more-data state is cleared before the request goes out.
     */
    public void loadMessages(Map<String, Object> params, boolean refresh) {
        if (refresh){
            params.put("page", 1);
            getV().resetNoMoreData();
        }

        // A refresh composes XApi.getApiTransformer(getV()), while loading a further page composes
        // XApi.getApiTransformer().
        ApiServiceFactory.getContentApi().listMessages(params)
                .compose(XApi.getScheduler())
                .compose(refresh?XApi.getApiTransformer(getV()):XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<BasePageBean<List<MessageBean>>>>() {
                    @Override
                    protected void onFail(NetError exception) {
                        // Ends the pull or load-more (load-more stays off until the next pull);
                        // the failure is toasted by the net layer.
                        MsgListPresenter.this.getV().finishRefreshing();
                    }

                    @Override
                    public void onNext(ResultModel<BasePageBean<List<MessageBean>>> basePageBeanResultModel) {
                        BasePageBean<List<MessageBean>> data = basePageBeanResultModel.getData();
                        int totalPage = data.getPages();
                        // The page is read when the response arrives, not when the request was
                        // sent, so changing the map's page in between changes this comparison.
                        // Example: with 3 pages, page 3 is shown, while page 4 ends loading
                        // without adding rows.
                        int page = (int)params.get("page");
                        if (page<=totalPage){
                            // When the page is in range but the list is null, the view is not
                            // called at all.
                            if (data.getData()!=null){
                                MsgListPresenter.this.getV().showMessages(basePageBeanResultModel.getData().getData(), refresh);
                            }
                        }else {
                            // Requested page is past the last one
                            MsgListPresenter.this.getV().finishRefreshing();
                        }

                    }
                });
    }

    public void markAllMessagesRead(Map<String, String> map) {
        ApiServiceFactory.getContentApi().markMessagesRead(map)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel>() {
                    @Override
                    protected void onFail(NetError exception) {

                    }

                    @Override
                    public void onNext(ResultModel resultModel) {
                        // The view reloads page one first; only then are other subscribers told
                        // through the bus.
                        MsgListPresenter.this.getV().refreshFirstPage();
                        cn.droidlover.xdroidmvp.event.BusProvider.getBus().post(new RefreshAllMsgEvent());
                    }
                });
    }

}
