package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.MonthIncomeBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.fragment.IncomeMonthFragment;

import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.mvp.h;

public class IncomeMonthPresenter extends h<IncomeMonthFragment> {

    /**
     * Only the first seven characters of month are sent; a ten-character value keeps characters 0
     * to 6. A shorter value throws StringIndexOutOfBoundsException before any request, and null
     * throws NullPointerException.
     */
    public void loadMonthIncome(String month) {
        ApiServiceFactory.getUserApi()
                .getMonthIncome(month.substring(0, 7))
                .compose(cn.droidlover.xdroidmvp.g.g.d())
                .compose(cn.droidlover.xdroidmvp.g.g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.g.a_2() {
                               @Override
                               protected void onFail(d e) {
                                    IncomeMonthPresenter.this.c().showError();
                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<MonthIncomeBean> result) {
                                    // The payload is passed as is, so a null data field reaches
                                    // showIncome.
                                    IncomeMonthPresenter.this.c().showIncome(result.getData());
                               }
                           }
                );
    }
}
