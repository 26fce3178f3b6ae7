/*
 * Pages through renewal records of type "1" for InsuranceRenewFragment. The caller owns a params
 * map that carries the page number. loadInsuranceRenew tags the map with the type and sends it to
 * getRenewList. On reply it compares the requested page with the total page count to stop
 * load-more, then hands the rows to showData or showEmpty.
 */
package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.InsuranceDetailsBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.fragment.InsuranceRenewFragment;

import java.util.List;
import java.util.Map;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.mvp.XPresent;

public class InsuranceRenewPresenter extends XPresent<InsuranceRenewFragment> {


    /**
     * params must be mutable and hold an Integer under "page". A missing page fails the unboxing
     * in the reply handler, and a non-Integer value fails the cast. The map is changed in place,
     * so "type" stays set in the caller's map afterwards.
     */
    public void loadInsuranceRenew(final Map<String, Object> params, final boolean refresh) {

        // A refresh re-enables load-more before the request, undoing an earlier showNoMoreData.
        if(refresh){
            getV().setLoadMoreEnabled();
        }

        params.put("type","1");
        ApiServiceFactory.getUserApi().getRenewList(params).
                compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler()).
                compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV())).
                compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               @Override
                               protected void onFail(NetError e) {
                                   // Ends the pull or load-more (load-more stays off until the next
                                   // pull); the failure is toasted by the net layer.
                                   InsuranceRenewPresenter.this.getV().showNoMoreData();
                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<BasePageBean<List<InsuranceDetailsBean>>> result) {

                                   BasePageBean<List<InsuranceDetailsBean>> basePageBean=result.getData();
                                   // Example: page 3 with getPages 3 gives 3 >= 3, so load-more
                                   // stops; page 2 of 3 leaves it on. A reply reporting 0 pages
                                   // also stops it, since page 1 >= 0.
                                   if ((Integer)params.get("page")>=basePageBean.getPages())
                                            {
                                                InsuranceRenewPresenter.this.getV().showNoMoreData();
                                            }

                                   // showNoMoreData has already run. An empty page shows the empty
                                   // state even when loading a later page.
                                   if (result.getData().getData().size()!=0){
                                       InsuranceRenewPresenter.this.getV().showData(result.getData().getData(),refresh);
                                   }else {
                                       InsuranceRenewPresenter.this.getV().showEmpty();
                                   }
                               }
                           }
                );

    }


}
