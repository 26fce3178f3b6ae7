/*
 * Backs the payment screen. loadOrderMoney fetches the amount for an order id and passes it to
 * showOrderMoney. requestPayRedirect starts a payment and passes the redirect to openPayWeb. Both
 * requests are bound to the activity's lifecycle, and both ignore failures, so the screen is left
 * as it was.
 */
package com.elrevan.ib.order.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.OrderMoneyBean;
import com.elrevan.ib.model.bean.RedirectBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.order.activity.OrderPayActivity;

import java.util.HashMap;
import java.util.Map;

public class OrderPayPresenter extends XPresent<OrderPayActivity> {

    //加载订单金额
    public void loadOrderMoney(String orderId){
        ApiServiceFactory.getOrderApi().getOrderMoney(orderId)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<OrderMoneyBean>>() {
                    @Override
                    protected void onFail(NetError handleException) {

                    }

                    @Override
                    public void onNext(ResultModel<OrderMoneyBean> result) {
                        showOrderMoney(result);
                    }

                    void showOrderMoney(ResultModel<OrderMoneyBean> result){
                        // getData() goes to the activity as is; the activity reads the name, oid
                        // and account from it.
                        OrderPayPresenter.this.getV().showOrderMoney(result.getData());
                    }
                });
    }

    //请求支付
    public void requestPayRedirect(String orderId,String channel){
        // The request body nests its fields one level down: {"data": {"app", "channel", "oid"}},
        // with the order id sent as "oid".
        Map<String,Object> params = new HashMap<>();
        Map<String,String> data = new HashMap<>();
        // A fixed app identifier, sent the same way on every payment request.
        data.put("app","dongruiAPP");
        // The channel is "1" or "2", as chosen in OrderPayActivity from the checked radio button.
        data.put("channel",channel);
        data.put("oid",orderId);
        params.put("data",data);
        ApiServiceFactory.getOrderApi().startPayment(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<RedirectBean>>() {
                    @Override
                    protected void onFail(NetError handleException) {

                    }

                    @Override
                    public void onNext(ResultModel<RedirectBean> result) {
                        showRedirect(result);
                    }

                    void showRedirect(ResultModel<RedirectBean> result){
                        // The activity opens the url carried in the RedirectBean in a web page
                        // titled "付款".
                        OrderPayPresenter.this.getV().openPayWeb(result.getData());
                    }
                });
    }
}
