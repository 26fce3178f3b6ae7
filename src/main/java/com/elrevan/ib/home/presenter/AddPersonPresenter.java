/*
 * Fetches the current user's QR code, turns its Base64 payload into a Bitmap for
 * AddPersonActivity, and can save such a payload as a PNG on external storage. loadQrCode decodes
 * through decodeBitmap and keeps the result in qrBitmap. saveQrImage writes the raw decoded bytes
 * and then asks the media scanner to index the new file.
 */
package com.elrevan.ib.home.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.home.activity.AddPersonActivity;
import com.elrevan.ib.model.bean.ResultModel;
import com.elrevan.ib.model.bean.user.AddPersonBean;
import com.quanonia.jyutil.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AddPersonPresenter extends XPresent<AddPersonActivity> {

    private Bitmap qrBitmap;

    /**
     * 获取二维码
     */
    public void loadQrCode() {
        ApiServiceFactory.getUserApi().getQrCode()
                .compose(XApi.getScheduler())
                .compose(XApi.getApiTransformer(getV()))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResultModel<AddPersonBean>) o);
                    }

                    public void handleResult(ResultModel<AddPersonBean> result) {
                        // Only the result code "000" counts as success; any other code, like a
                        // failed request, leaves the view unchanged.
                        if (result.getCode().equals("000")) {
                            // decodeBitmap can return null, and that null is passed on to
                            // showQrCode unchanged.
                            Bitmap bitmap = decodeBitmap(result.getData().getQrcodeURL());
                            qrBitmap = bitmap;
                            getV().showQrCode(bitmap, result.getData());
                        }
                    }

                    @Override
                    protected void onFail(NetError e) {

                    }

                });
    }

    public static Bitmap decodeBitmap(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, caught below,
            // and bytes that are not an image make decodeByteArray return null, so either case
            // yields null.
            bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存二维码图片
     *
     * @param base64 Base64 编码的图片
     */
    public void saveQrImage(String base64) {
        // A null (no code loaded yet) or empty string saves nothing.
        if (base64 == null || base64.equals("")) {
            return;
        }
        //保存二维码
        final File file = new File(Environment.getExternalStorageDirectory(), "myCode");
        if (!file.exists()) {
            // mkdir creates only the last directory level; if it fails, the FileOutputStream below
            // throws FileNotFoundException, which is caught and skips the toast.
            file.mkdir();
        }
        // The current time in milliseconds names the file, so each save writes a new PNG instead
        // of overwriting an earlier one.
        final File dstFile = com.litesuits.common.io.FileUtils.getFile(file, System.currentTimeMillis() + ".png");
        // This decode sits outside the try, so malformed Base64 throws IllegalArgumentException to
        // the caller.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        try {
            FileOutputStream fos = new FileOutputStream(dstFile);
            fos.write(bytes);
            fos.flush();
            fos.close();
            // The broadcast and the toast run only after the bytes were written and the stream
            // closed.
            notifyMediaScanner(getV().getBaseContext(), dstFile);
            ToastUtils.showToast("图片已保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void notifyMediaScanner(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

}
