package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.BasePageBean;
import com.elrevan.ib.model.bean.InsuranceDetailsBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.fragment.InsuranceRenewFragment;

import java.util.List;
import java.util.Map;

import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.mvp.h;

public class InsuranceRenewPresenter extends h<InsuranceRenewFragment> {


    /**
     * Same request as TimeRenewPresenter but with "type" set to "1". The caller's map keeps that
     * value and must hold an Integer under "page".
     */
    public void loadInsuranceRenew(final Map<String, Object> params, final boolean refresh) {

        if(refresh){
            c().setLoadMoreEnabled();
        }

        // Replaces any "type" the caller supplied.
        params.put("type","1");
        ApiServiceFactory.getUserApi().getRenewList(params).
                compose(cn.droidlover.xdroidmvp.g.g.d()).
                compose(cn.droidlover.xdroidmvp.g.g.a(c())).
                compose(c().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.g.a_2() {
                               @Override
                               protected void onFail(d e) {
                                   // Ends the pull or load-more (load-more stays off until the next
                                   // pull); the failure is toasted by the net layer.
                                   InsuranceRenewPresenter.this.c().showNoMoreData();
                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<BasePageBean<List<InsuranceDetailsBean>>> result) {

                                   BasePageBean<List<InsuranceDetailsBean>> basePageBean=result.getData();
                                   // "page" is read at response time, not request time. Page 2 of
                                   // 2 sets no-more-data. A missing or non-Integer "page" throws
                                   // in the callback.
                                   if ((Integer)params.get("page")>=basePageBean.getPages())
                                            {
                                                InsuranceRenewPresenter.this.c().showNoMoreData();
                                            }

                                   // showNoMoreData has already run. An empty page shows the empty
                                   // state even when loading a later page.
                                   if (result.getData().getData().size()!=0){
                                       InsuranceRenewPresenter.this.c().showData(result.getData().getData(),refresh);
                                   }else {
                                       InsuranceRenewPresenter.this.c().showEmpty();
                                   }
                               }
                           }
                );

    }


}
