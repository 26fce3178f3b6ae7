/*
 * Fetches person info with a request that takes no arguments, stores it in the shared MemoryCache
 * under USER_PROFILE, and then shows it on PersonFragment.
 */
package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.PersonInfoBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.fragment.PersonFragment;

public class PersonPresenter extends XPresent<PersonFragment> {

    public void loadPersonInfo() {
        ApiServiceFactory.getUserApi().getPersonInfo()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel<PersonInfoBean>>() {
                    @Override
                    protected void onFail(NetError exception) {

                    }

                    @Override
                    public void onNext(ResultModel<PersonInfoBean> resultModel) {
                        // The same object is both cached and displayed, and caching happens first,
                        // so code reading that key after the view updates finds this response. A
                        // failed request leaves any earlier cached value in place.
                        cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("USER_PROFILE", resultModel.getData());
                        PersonPresenter.this.getV().showPersonInfo(resultModel.getData());
                    }
                });

    }

}
