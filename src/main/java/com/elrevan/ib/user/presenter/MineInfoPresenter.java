/*
 * Loads and edits the profile shown by MineInfoActivity. loadMineInfo fetches the person info and
 * shows it, and each edit reloads it on success so the screen matches the server. Changing the
 * avatar takes two requests. uploadUserIcon uploads the image file and gets back an OssBean.
 * uploadOssInfo then sends that bean to updateHeadImage, and only after that does loadMineInfo
 * refresh the view. Every failure handler is empty, so a failed step stops the chain and leaves
 * the screen as it was.
 */
package com.elrevan.ib.user.presenter;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.OssBean;
import com.elrevan.ib.model.bean.PersonInfoBean;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.user.activity.MineInfoActivity;
import com.quanonia.jyutil.MultipartFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.mvp.XPresent;

public class MineInfoPresenter extends XPresent<MineInfoActivity> {

    /**
     * This is also the reload step at the end of updateProfessionStart and uploadOssInfo. Each
     * call issues its own request, and each reply calls showUserInfo when it arrives.
     */
    public void loadMineInfo() {
        ApiServiceFactory.getUserApi()
                .getPersonInfo()
                .compose(cn.droidlover.xdroidmvp.net.XApi.getScheduler())
                .compose(cn.droidlover.xdroidmvp.net.XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new cn.droidlover.xdroidmvp.net.ApiSubscriber() {
                               // Empty, so a failed fetch leaves whatever the activity last
                               // showed.
                               @Override
                               protected void onFail(NetError e) {

                               }

                               @Override
                               public void onNext(Object o) {
                                   handleResult((ResultModel) o);
                               }

                               public void handleResult(ResultModel<PersonInfoBean> result) {
                                    MineInfoPresenter.this.getV().showUserInfo(result.getData());
                               }
                           }
                );
    }

    /**
     * The value is sent under the key "startProfessionAt" with no format check here.
     */
    public void updateProfessionStart(String professionStartAt) {
        Map<String,String> map=new HashMap<>();
        map.put("startProfessionAt",professionStartAt);
        ApiServiceFactory.getUserApi().updateStartProfessionAt(map)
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

                                                               // The reply body is ignored; any response that
                                                               // reaches onNext counts as success and triggers a
                                                               // reload.
                                                               public void handleResult(ResultModel result) {
                                                                    loadMineInfo();
                                                               }
                                                           }
                                                );
    }


    /**
     * Second step of the avatar change. It is public, so a caller that already holds an OssBean
     * can start here and skip the upload.
     */
    public void uploadOssInfo(OssBean ossBean){
        ApiServiceFactory.getUserApi().updateHeadImage(ossBean)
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
                                                                   loadMineInfo();
                                                               }
                                                           }
                                                );
    }

    /**
     * The File is built from path without an existence check. The string "usericon" is passed both
     * to createImagePart and as uploadImage's second argument.
     */
    public void uploadUserIcon(String path) {
        File imgFile=new File(path);
        ApiServiceFactory.getUserApi().uploadImage(MultipartFactory.getInstance().createImagePart(imgFile,"usericon"),"usericon")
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

                                                                   // The OssBean from the upload goes unchanged to
                                                                   // uploadOssInfo, which starts the second request
                                                                   // from inside the first one's callback.
                                                                   public void handleResult(ResultModel<OssBean> result) {
                                                                       uploadOssInfo(result.getData());
                                                                   }
                                                               }
                                                    );
    }
}
