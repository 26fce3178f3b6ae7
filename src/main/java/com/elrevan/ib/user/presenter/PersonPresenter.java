package com.elrevan.ib.user.presenter;

import cn.droidlover.xdroidmvp.g.a_2;
import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.g.g;
import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.PersonInfoBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.fragment.PersonFragment;

public class PersonPresenter extends h<PersonFragment> {

    public void loadPersonInfo() {
        ApiServiceFactory.getUserApi().getPersonInfo()
                .compose(g.d())
                .compose(g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new a_2<ResultModel<PersonInfoBean>>() {
                    @Override
                    protected void onFail(d exception) {

                    }

                    @Override
                    public void onNext(ResultModel<PersonInfoBean> resultModel) {
                        // The data is handed over under the key "USER_PROFILE" before the view
                        // gets it. Any reader must use the same key string.
                        cn.droidlover.xdroidmvp.b.a_2.a().a("USER_PROFILE", resultModel.getData());
                        PersonPresenter.this.c().showPersonInfo(resultModel.getData());
                    }
                });

    }

}
