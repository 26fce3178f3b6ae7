package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.IncomeOrderDetailBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.fragment.IncomeOrderFragment;

import java.util.List;

import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.mvp.h;

public class IncomeOrderPresenter extends h<IncomeOrderFragment> {


    /**
     * month is cut to its first seven characters; fewer than seven throws
     * StringIndexOutOfBoundsException before the request starts.
     */
    public void loadIncomeOrders(String month) {
        ApiServiceFactory.getUserApi()
                .getContractDetails(month.substring(0, 7))
                .compose(cn.droidlover.xdroidmvp.g.g.d())
                .compose(cn.droidlover.xdroidmvp.g.g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.g.a_2() {
                               @Override
                               protected void onFail(d e) {
                                   IncomeOrderPresenter.this.c().showError();
                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<List<IncomeOrderDetailBean>> result) {
                                   // The list goes to showOrders unfiltered, null or empty
                                   // included.
                                   IncomeOrderPresenter.this.c().showOrders(result.getData());
                               }
                           }
                );
    }
}
