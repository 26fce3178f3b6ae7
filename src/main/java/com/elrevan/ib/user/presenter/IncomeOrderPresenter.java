/*
 * Loads the contract detail list for one month and passes it to IncomeOrderFragment. It follows
 * the same flow as the month income: scheduler, API and lifecycle transformers, then the list goes
 * to showOrders or the failure to showError.
 */
package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.IncomeOrderDetailBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.fragment.IncomeOrderFragment;

import java.util.List;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.mvp.XPresent;

public class IncomeOrderPresenter extends XPresent<IncomeOrderFragment> {


    /**
     * Only the first seven characters of month reach getContractDetails. A string shorter than
     * seven throws from substring on the caller's thread, before subscribing.
     */
    public void loadIncomeOrders(String month) {
        ApiServiceFactory.getUserApi()
                .getContractDetails(month.substring(0, 7))
                .compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler())
                .compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               @Override
                               protected void onFail(NetError e) {
                                   IncomeOrderPresenter.this.getV().showError();
                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               // The payload list is passed on as returned, with no null or empty
                               // check here.
                               public void handleResult(ResultModel<List<IncomeOrderDetailBean>> result) {
                                   IncomeOrderPresenter.this.getV().showOrders(result.getData());
                               }
                           }
                );
    }
}
