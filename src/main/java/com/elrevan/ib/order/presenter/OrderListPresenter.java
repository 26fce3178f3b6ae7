/*
 * Drives OrderFragment: paged order loading, the product-type and contract-status filter lists,
 * and order deletion. Each request runs through the same scheduler, API transformer and lifecycle
 * binding, and reports back by calling a fragment method. loadOrders treats the caller's params
 * map as shared paging state, because the "page" entry in it is cast to Integer and compared with
 * the server's page count after each response. The caller must therefore keep "page" in the map as
 * an Integer.
 */
package com.elrevan.ib.order.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.KeyValueBean;
import com.elrevan.ib.model.bean.OrderListBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.order.fragment.OrderFragment;
import com.quanonia.jyutil.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListPresenter extends XPresent<OrderFragment> {
    //加载订单列表数据
    public void loadOrders(final Map<String,Object> params,final boolean refresh){
        // A refresh writes page 1 into the caller's own map and clears the no-more-data mark
        // before the request goes out. The caller sees the reset value afterwards.
        if(refresh){
            params.put("page",1);
            getV().resetNoMoreData();
        }
        ApiServiceFactory.getOrderApi().listOrders(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<BasePageBean<List<OrderListBean>>>>() {
                    @Override
                    protected void onFail(NetError handleException) {
                        // Any failure of the list request switches the fragment to its error
                        // state.
                        OrderListPresenter.this.getV().showError();
                    }

                    @Override
                    public void onNext(ResultModel<BasePageBean<List<OrderListBean>>> result) {
                        showOrderPage(result);
                    }

                    void showOrderPage(ResultModel<BasePageBean<List<OrderListBean>>> result){
                        BasePageBean<List<OrderListBean>> model = result.getData();
                        // A null page body stops here, so refresh state, empty view and list all
                        // stay untouched.
                        if(model == null){
                            ToastUtils.showToast("未获取到数据");
                            return;
                        }
                        // If page 3 is requested and pages is 3, refreshing finishes; at page 2 of
                        // 3 it does not. A page past the end, such as 5 of 3, also finishes.
                        if((Integer)params.get("page")>=model.getPages()){
                            OrderListPresenter.this.getV().finishRefresh();
                        }
                        // An empty page shows the empty view, and the empty list is still passed to
                        // showOrders below.
                        if(result.getData().getData().size() == 0){
                            OrderListPresenter.this.getV().showEmpty();
                        }
                        // refresh is passed on unchanged from the original call.
                        OrderListPresenter.this.getV().showOrders(result.getData().getData(),refresh);

                    }
                });
    }

    /**
     * The product type list goes to setProductTypeOptions.
     */
    public void loadProductTypes(){
        // Failures are ignored, and setProductTypeOptions receives whatever list arrives, even an
        // empty one.
        ApiServiceFactory.getOrderApi().getProductTypes()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<List<KeyValueBean>>>() {
                    @Override
                    protected void onFail(NetError handleException) {

                    }

                    @Override
                    public void onNext(ResultModel<List<KeyValueBean>> result) {
                        showProductTypes(result);
                    }

                    void showProductTypes(ResultModel<List<KeyValueBean>> result){
                        OrderListPresenter.this.getV().setProductTypeOptions(result.getData());
                    }
                });
    }

    /**
     * The contract status list goes to setStatusOptions.
     */
    public void loadContractStatuses(){
        ApiServiceFactory.getOrderApi().getContractStatuses()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<List<KeyValueBean>>>() {
                    @Override
                    protected void onFail(NetError handleException) {

                    }

                    @Override
                    public void onNext(ResultModel<List<KeyValueBean>> result) {
                        showContractStatuses(result);
                    }

                    void showContractStatuses(ResultModel<List<KeyValueBean>> result){
                        // An empty status list skips setStatusOptions, so the fragment keeps
                        // whatever options it already had.
                        if(result.getData().size()!=0)
                            OrderListPresenter.this.getV().setStatusOptions(result.getData());
                    }
                });
    }

    /**
     * Only orderId is sent to the server. adapterPosition never leaves the client; it is used only
     * for removeOrder.
     */
    public void deleteOrder(String orderId, final int adapterPosition){
        HashMap<String, Object> params = new HashMap<>();
        // The server receives the id under the key "orderId".
        params.put("orderId",orderId);
        ApiServiceFactory.getOrderApi().deleteOrder(params)
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel>() {
                    @Override
                    protected void onFail(NetError handleException) {

                    }
                    @Override
                    public void onNext(ResultModel result) {
                        handleDeleteResult(result);
                    }
                    void handleDeleteResult(ResultModel result){
                        // The row is removed only after the server succeeds, at the position
                        // captured when deleteOrder was called.
                        OrderListPresenter.this.getV().removeOrder(adapterPosition);
                    }
                });
    }
}
