/*
 * Fetches one month's income summary for IncomeMonthFragment and hands it to the view.
 * loadMonthIncome builds the request and runs it through the shared scheduler, API and lifecycle
 * transformers. It then routes the outcome to either showIncome or showError.
 */
package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.MonthIncomeBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.fragment.IncomeMonthFragment;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.mvp.XPresent;

public class IncomeMonthPresenter extends XPresent<IncomeMonthFragment> {

    /**
     * month must have at least seven characters, and only its first seven are sent. A longer
     * string is cut down, and a shorter one makes substring throw before any request starts.
     */
    public void loadMonthIncome(String month) {
        ApiServiceFactory.getUserApi()
                .getMonthIncome(month.substring(0, 7))
                .compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler())
                .compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               @Override
                               protected void onFail(NetError e) {
                                    // Any failure that reaches onFail ends in the view's error
                                    // state; there is no retry.
                                    IncomeMonthPresenter.this.getV().showError();
                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<MonthIncomeBean> result) {
                                    IncomeMonthPresenter.this.getV().showIncome(result.getData());
                               }
                           }
                );
    }
}
