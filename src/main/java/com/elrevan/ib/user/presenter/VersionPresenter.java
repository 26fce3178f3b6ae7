package com.elrevan.ib.user.presenter;

import com.elrevan.ib.MainActivity;
import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.VersionBean;

import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.mvp.h;

public class VersionPresenter extends h<MainActivity> {


    /**
     * showDialog is captured by the anonymous subscriber and handed unchanged, with the response
     * payload, to c().checkVersion.
     */
    public void checkVersion(final boolean showDialog) {

        // This chain composes g.g.c() where the other presenters here compose g.g.a(c()) with the
        // view.
        ApiServiceFactory.getUserApi().getVersion().
                compose(cn.droidlover.xdroidmvp.g.g.d()).
                compose(cn.droidlover.xdroidmvp.g.g.c()).
                compose(c().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.g.a_2() {
                               @Override
                               protected void onFail(d e) {

                               }

                               @Override
                               public void onNext(Object o) {
                                   // The generic type is not checked at this cast, so a payload of
                                   // another type fails only where VersionBean is used.
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<VersionBean> result) {
                                   VersionPresenter.this.c().checkVersion(result.getData(), showDialog);
                               }
                           }
                );

    }
}
