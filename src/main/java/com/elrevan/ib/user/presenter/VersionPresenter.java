/*
 * Asks the server for version information and lets MainActivity decide what to do with it, along
 * with whether the check started from login. Failures are dropped, so when the request fails the
 * view's checkVersion is never called.
 */
package com.elrevan.ib.user.presenter;

import com.elrevan.ib.MainActivity;
import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.VersionBean;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.mvp.XPresent;

public class VersionPresenter extends XPresent<MainActivity> {


    /**
     * fromLogin is captured by the anonymous subscriber and handed unchanged, with the response
     * payload, to getV().checkVersion.
     */
    public void checkVersion(final boolean fromLogin) {

        // This chain composes XApi.getApiTransformer() where the other presenters here compose
        // XApi.getApiTransformer(getV()) with the view.
        ApiServiceFactory.getUserApi().getVersion().
                compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler()).
                compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer()).
                compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               // Empty, so on failure the caller gets no callback of any kind and
                               // cannot tell a failed check from one still pending.
                               @Override
                               protected void onFail(NetError e) {

                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<VersionBean> result) {
                                   VersionPresenter.this.getV().checkVersion(result.getData(), fromLogin);
                               }
                           }
                );

    }
}
