/*
 * Pages through renewal records of type "2" for TimeRenewFragment, in the same shape as the type
 * "1" insurance list. The caller's params map carries the page number. loadRenewList stamps the
 * type into it and calls getRenewList. It calls finishRefresh once the last page is reached, then
 * shows the rows or the empty state.
 */
package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.InsuranceDetailsBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.fragment.TimeRenewFragment;

import java.util.List;
import java.util.Map;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.mvp.XPresent;

public class TimeRenewPresenter extends XPresent<TimeRenewFragment> {


    /**
     * params must be a mutable map with an Integer under "page". A null page fails unboxing and
     * another type fails the cast in the reply handler. The "type" entry overwrites any earlier
     * value and stays in the caller's map.
     */
    public void loadRenewList(final Map<String, Object> params, final boolean refresh) {

        // Clearing the no-more-data state first lets a new pull load further pages after an
        // earlier one reached the end.
        if(refresh){
            getV().resetNoMoreData();
        }

        params.put("type","2");
        ApiServiceFactory.getUserApi().getRenewList(params).
                compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler()).
                compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV())).
                compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               @Override
                               protected void onFail(NetError e) {
                                   // Ends the pull or load-more (load-more stays off until the next
                                   // pull); the failure is toasted by the net layer.
                                   TimeRenewPresenter.this.getV().finishRefresh();
                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<BasePageBean<List<InsuranceDetailsBean>>> result) {

                                   BasePageBean<List<InsuranceDetailsBean>> basePageBean=result.getData();
                                   // Example: page 1 with getPages 1 gives 1 >= 1, so
                                   // finishRefresh runs; page 1 of 4 leaves paging open. A reply
                                   // reporting 0 pages also finishes, since 1 >= 0.
                                   if ((Integer)params.get("page")>=basePageBean.getPages())
                                   {
                                       TimeRenewPresenter.this.getV().finishRefresh();
                                   }

                                   // finishRefresh runs first. Any empty page shows the empty
                                   // state, whether or not this call is a refresh.
                                   if (result.getData().getData().size()!=0){
                                       TimeRenewPresenter.this.getV().showRenewList(result.getData().getData(),refresh);
                                   }else {
                                       TimeRenewPresenter.this.getV().showEmpty();
                                   }
                               }
                           }
                );

    }


}
