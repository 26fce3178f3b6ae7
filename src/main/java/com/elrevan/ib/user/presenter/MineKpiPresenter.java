/*
 * Feeds MineKPIActivity two lists: the available check times, and the check types for a given time
 * and temp flag. Each load runs on its own through the shared scheduler, API and lifecycle
 * transformers. Results go to setCheckTimes or setCheckTypes, and any failure goes to showError.
 * loadCheckTypes does not require loadCheckTimes to run first, because the caller supplies the
 * time itself.
 */
package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.CheckTypeBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.activity.MineKPIActivity;

import java.util.List;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.mvp.XPresent;

public class MineKpiPresenter extends XPresent<MineKPIActivity> {

    /**
     * Fetches the assessment times for setCheckTimes. Failure calls showError.
     */
    public void loadCheckTimes() {
        ApiServiceFactory.getUserApi()
                .getCheckTimes()
                .compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler())
                .compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               @Override
                               protected void onFail(NetError e) {
                                    MineKpiPresenter.this.getV().showError();
                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               // The time strings reach the view as returned, with no sorting or
                               // removal of duplicates.
                               public void handleResult(ResultModel<List<String>> result) {
                                    MineKpiPresenter.this.getV().setCheckTimes(result.getData());
                               }
                           }
                );
    }



    /**
     * time and isTemp are passed as separate arguments, not in a map as KpiPresenter does.
     */
    public void loadCheckTypes(String time, String isTemp) {
        // The argument order flips here: the method takes time first, but getCheckTypes receives
        // isTemp first. Changing either signature alone would put the values in the wrong slots.
        ApiServiceFactory.getUserApi()
                .getCheckTypes(isTemp, time)
                .compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler())
                .compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               @Override
                               protected void onFail(NetError e) {
                                   // Both loads end in the same showError call, so the view cannot
                                   // tell which one failed.
                                   MineKpiPresenter.this.getV().showError();
                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<List<CheckTypeBean>> result) {
                                    MineKpiPresenter.this.getV().setCheckTypes(result.getData());
                               }
                           }
                );
    }
}
