/*
 * Requests the card list for KPIFragment, filtered by check type, a temp flag and a time value. It
 * shows the result with showCards, or the error state on failure.
 */
package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.CardBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.fragment.KPIFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.mvp.XPresent;

public class KpiPresenter extends XPresent<KPIFragment> {

    public void loadKpi(String checkType,String isTemp,String time){
        // The three filters go into a fresh String map on each call, so nothing carries over
        // between calls; null arguments are put as they are.
        Map<String,String> map=new HashMap<>();
        map.put("checkType",checkType);
        map.put("isTemp",isTemp);
        map.put("time",time);
        ApiServiceFactory.getUserApi()
                .getCheckInfo(map)
                .compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler())
                .compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               @Override
                               protected void onFail(NetError e) {
                                   KpiPresenter.this.getV().showError();
                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               // The list is forwarded unfiltered, so an empty result still goes
                               // to showCards rather than to an empty state.
                               public void handleResult(ResultModel<List<CardBean>> result) {
                                   KpiPresenter.this.getV().showCards(result.getData());
                               }
                           }
                );
    }



}
