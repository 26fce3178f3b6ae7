package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.CardBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.fragment.KPIFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.mvp.h;

public class KpiPresenter extends h<KPIFragment> {

    /**
     * All three arguments go into the map as given. HashMap accepts null, so null values are not
     * rejected here.
     */
    public void loadKpi(String checkType,String isTemp,String time){
        Map<String,String> map=new HashMap<>();
        map.put("checkType",checkType);
        map.put("isTemp",isTemp);
        map.put("time",time);
        ApiServiceFactory.getUserApi()
                .getCheckInfo(map)
                .compose(cn.droidlover.xdroidmvp.g.g.d())
                .compose(cn.droidlover.xdroidmvp.g.g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.g.a_2() {
                               @Override
                               protected void onFail(d e) {
                                   KpiPresenter.this.c().showError();
                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<List<CardBean>> result) {
                                   // The card list is passed straight through, null included.
                                   KpiPresenter.this.c().showCards(result.getData());
                               }
                           }
                );
    }



}
