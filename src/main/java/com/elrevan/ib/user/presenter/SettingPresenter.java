/*
 * Logs the user out by calling the logout endpoint. Whether the call succeeds or fails, it then
 * clears every SharedPref entry, marks the Router as logged out and opens LoginActivity in a fresh
 * task.
 */
package com.elrevan.ib.user.presenter;

import android.content.Intent;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.activity.LoginActivity;
import com.elrevan.ib.user.activity.SettingActivity;
import com.quanonia.jyutil.Router;

public class SettingPresenter extends XPresent<SettingActivity> {

    public void logout() {
        ApiServiceFactory.getUserApi().logout()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultModel>() {
                    @Override
                    protected void onFail(NetError exception) {
                        // Log out locally even when the request fails
                        SharedPref.getInstance(SettingPresenter.this.getV()).clear();
                        Router.getInstance().setLoggedIn(false);
                        Intent intent = new Intent(SettingPresenter.this.getV(), LoginActivity.class);
                        // NEW_TASK combined with CLEAR_TASK removes the existing activities, so
                        // pressing back from the login screen does not return to settings.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        Router.getInstance().open(SettingPresenter.this.getV(), intent);
                    }

                    @Override
                    public void onNext(ResultModel resultModel) {
                        // Mirrors onFail step for step, so a change here should be made in both
                        // handlers. The prefs and the logged-in flag are cleared before the login
                        // screen opens.
                        SharedPref.getInstance(SettingPresenter.this.getV()).clear();
                        Router.getInstance().setLoggedIn(false);
                        Intent intent = new Intent(SettingPresenter.this.getV(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        Router.getInstance().open(SettingPresenter.this.getV(), intent);
                    }
                });
    }

}
