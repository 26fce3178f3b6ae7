/*
 * Opens either an ID card camera or a gallery picker on behalf of a calling screen and returns one
 * image path through a callback. The static start method stores the callback and the photo type
 * and then launches this activity. initData picks the source from that type. Camera results come
 * back through onActivityResult with request codes 1 or 2, while gallery results go through
 * TakePhoto to takeSuccess, takeFail or takeCancel. Each of these paths finishes the activity and
 * clears the callback. Permission checks run through invoke and onRequestPermissionsResult.
 */
package com.elrevan.ib.common.jyweb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.quanonia.idcardcamera.camera.IdCardCamera;

/***
 * 专门用于启动拍照及相册选择操作的activity
 * 使用takePhoto
 */
public class ActionActivity extends XActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Both statics are set by start before the activity starts and read when it runs, so only one
     * capture can be pending at a time.
     */
    public static ActionActivity.PhotoCallback resultCallback;
    private static ActionActivity.PhotoType photoType = ActionActivity.PhotoType.IDFRONT;


    /**
     * Created lazily by getTakePhoto; other code should go through that method rather than read
     * this field directly.
     */
    TakePhoto takePhoto;
    /**
     * Holds the request that PermissionManager reported as WAIT, so onRequestPermissionsResult can
     * resume it; it stays null until such a check happens.
     */
    private InvokeParam invokeParam;

    /**
     * initData acts on IDFRONT, IDBACK, BANK and PICTURE; PHOTO falls to the default branch and
     * opens nothing.
     */
    public enum PhotoType {
        IDFRONT,//拍身份证正面
        IDBACK, //拍身份证反面
        BANK,//拍银行卡正面
        PHOTO,//保留字段其它拍照
        PICTURE//从相册上传
    }

    public static void start(ActionActivity.PhotoType photoType, Activity activity,ActionActivity.PhotoCallback photoCallback) {
        // A second start before the first activity finishes replaces both the callback and the
        // type of the earlier request.
        ActionActivity.resultCallback = photoCallback;
        ActionActivity.photoType=photoType;
        activity.startActivity(new Intent(activity, ActionActivity.class));
    }

    interface PhotoCallback {
        void onPhotoResult(String imgPath);
    }
    /*****使用takePhoto开源插件******/
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wrapping the implementation with TakePhotoInvocationHandler routes its calls through
            // invoke(InvokeParam) for permission checks; this activity is both the context and the
            // result listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            //尺寸压缩
            LubanOptions option = new LubanOptions.Builder()
                    .setMaxSize(256 * 1024).create();
            // The Luban max size is 256 * 1024 = 262144, applied to images picked through
            // TakePhoto.
            takePhoto.onEnableCompress(CompressConfig.ofLuban(option), true);//设置为需要压缩
        }
        return takePhoto;
    }
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle bundle) {
        switch (photoType) {
            case IDFRONT:
                IdCardCamera.create(this).openCamera(1);
                break;
            case IDBACK:
                IdCardCamera.create(this).openCamera(2);
                break;
            case PICTURE:
                getTakePhoto().onPickFromGallery();
                break;
            case BANK:
                // BANK reuses request code 1 from IDFRONT, so onActivityResult handles both the
                // same way.
                IdCardCamera.create(this).openCamera(1);
                break;
            default:
                break;
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto receives the saved bundle before super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    /**
     * 在activity里保持数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, which is how gallery picks reach takeSuccess,
        // takeFail or takeCancel; codes 1 and 2 are then handled below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1 and 2 are the values passed in initData(Bundle). Any result for them ends the activity,
        // but only resultCode 17 hands a path to the callback.
        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == 17) {
                String imgPath = data.getStringExtra("image_path");
                if (resultCallback != null) {
                    resultCallback.onPhotoResult(imgPath);
                }
            }
            finish();
            // Clearing the static callback drops the caller's reference once this request has
            // ended.
            resultCallback = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取图片成功
     */
    @Override
    public void takeSuccess(TResult result) {
        //获取图片本地路径
        cn.droidlover.xdroidmvp.log.XLog.d("takeSuccess", result.getImage().getOriginalPath());

        if (resultCallback != null) {
            resultCallback.onPhotoResult(result.getImage().getOriginalPath());
        }
        // Finishing is delayed by sleeping 200 ms on a background thread and then posting to the
        // UI thread, because finish and the reset must run there; the callback itself has already
        // been called synchronously above.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            resultCallback = null;
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取图片失败
     */
    @Override
    public void takeFail(TResult result, String msg) {
        // Failure and cancel end the request without calling the callback, so the caller receives
        // no path and no notice.
        finish();
        resultCallback = null;
    }

    /**
     * 获取图片取消
     */
    @Override
    public void takeCancel() {
        finish();
        resultCallback = null;
    }

    /**
     * 在activity里面检查权限
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is pending, so the parameter is kept for
        // onRequestPermissionsResult; any other type is returned unchanged.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the invokeParam saved by invoke, which is still null if no WAIT check has occurred.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
