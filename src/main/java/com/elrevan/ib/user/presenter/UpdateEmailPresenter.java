/*
 * Sends a new email address and, on success, patches the cached login user so the change shows
 * without a fresh login. It reads the UserBean kept under "user_info" in MemoryCache and sets the
 * email. It writes the bean back there and as JSON to SharedPref, then returns the email to the
 * caller through an activity result and closes the activity.
 */
package com.elrevan.ib.user.presenter;

import android.content.Intent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.LoginResult;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.activity.UpdateUserInfoActivity;
import com.quanonia.jyutil.JsonUtils;
import com.quanonia.jyutil.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.mvp.XPresent;

public class UpdateEmailPresenter extends XPresent<UpdateUserInfoActivity> {

    public void updateEmail(final String email){
        Map<String,String> map=new HashMap<>();
        // The address is sent as given under the key "email"; no local format check happens.
        map.put("email",email);
        ApiServiceFactory.getUserApi().updateEmail(map)
                .compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler())
                .compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                    @Override
                    protected void onFail(NetError e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel) o);
                    }

                    public void handleResult(ResultModel result) {
                        //缓存
                        LoginResult.UserBean u= (LoginResult.UserBean) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("user_info");
                        // With nothing in the memory cache, SharedPref is not updated either, yet
                        // the result and finish still happen. When a user is cached, getUserInfo
                        // must be non-null.
                        if(u!=null){
                            u.getUserInfo().setEmail(email);
                            cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("user_info",u);
                            String infoJson= JsonUtils.toJson(u);
                            cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(UpdateEmailPresenter.this.getV()).putString("user_info",infoJson);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("email", email);
                        // The caller receives result code 20003 with the address in the "email"
                        // extra; the toast is shown after finish is called.
                        UpdateEmailPresenter.this.getV().setResult(20003, intent);
                        UpdateEmailPresenter.this.getV().finish();
                        ToastUtils.showToast("修改成功");
                    }
                });
    }
}
