package com.elrevan.ib.user.presenter;

import android.content.Intent;

import cn.droidlover.xdroidmvp.b.b_2;
import cn.droidlover.xdroidmvp.g.a_2;
import cn.droidlover.xdroidmvp.g.d;
import cn.droidlover.xdroidmvp.g.g;
import cn.droidlover.xdroidmvp.mvp.h;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.activity.LoginActivity;
import com.elrevan.ib.user.activity.SettingActivity;
import com.quanonia.jyutil.Router;

public class SettingPresenter extends h<SettingActivity> {

    /**
     * Success and failure run the same local steps, so the user reaches the login screen whatever
     * the server does. A change to one branch must be copied to the other.
     */
    public void logout() {
        ApiServiceFactory.getUserApi().logout()
                .compose(g.d())
                .compose(g.a(c()))
                .compose(c().bindToLifecycle())
                .subscribe(new a_2<ResultModel>() {
                    @Override
                    protected void onFail(d exception) {
                        // Log out locally even when the request fails
                        b_2.a(SettingPresenter.this.c()).a();
                        Router.getInstance().setLoggedIn(false);
                        Intent intent = new Intent(SettingPresenter.this.c(), LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back
                        // from the login screen cannot return to settings.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        Router.getInstance().open(SettingPresenter.this.c(), intent);
                    }

                    @Override
                    public void onNext(ResultModel resultModel) {
                        b_2.a(SettingPresenter.this.c()).a();
                        Router.getInstance().setLoggedIn(false);
                        Intent intent = new Intent(SettingPresenter.this.c(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        Router.getInstance().open(SettingPresenter.this.c(), intent);
                    }
                });
    }

}
