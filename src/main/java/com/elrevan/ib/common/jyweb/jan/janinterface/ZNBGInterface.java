/*
 * Provides sharing for the page. share opens a ShareDialog with a link and thumbnail. shareByType
 * first requests storage permission, then sharePhoto downloads the image through Glide and either
 * saves a copy to the gallery or sends it to a WeChat scene. generateImage separately turns base64
 * data into a JPEG file and returns its path.
 */
package com.elrevan.ib.common.jyweb.jan.janinterface;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elrevan.ib.R;
import com.elrevan.ib.common.jyweb.JYWebView;
import com.elrevan.ib.common.widget.ShareDialog;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import com.quanonia.jyutil.FileUtils;
import com.quanonia.jyutil.ToastUtils;
import com.litesuits.common.assist.Base64;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ZNBGInterface {
    private JYWebView jyWebView;

    private Handler deliver = new Handler(Looper.getMainLooper());

    private Context context;

    /**
     * A negative marker that travels in the same int parameter as the WeChat scene constants, kept
     * apart from them so sharePhoto can branch to a local save.
     */
    private static final int SHARE_LOCAL = -2;

    public ZNBGInterface(JYWebView jyWebView, Context context) {
        this.jyWebView = jyWebView;
        this.context = context;
    }

    @JavascriptInterface
    public void share(String json) {
        deliver.post(() -> {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String title = jsonObject.getString("title");
                String description = jsonObject.getString("description");
                String url = jsonObject.getString("url");
                // The thumbnail comes from the "logoUrl" key, and all four keys are required.
                String imgUrl = jsonObject.getString("logoUrl");

                ShareDialog shareDialog = new ShareDialog.ShareBuilder(context).create();
                shareDialog.setShareDataWithThumb(url, title, description, imgUrl);
                shareDialog.show();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void shareByType(String json) {

        deliver.post(() -> {

            try {
                JSONObject jsonObject = new JSONObject(json);
                // type is compared as a string: "1" sends to a WeChat chat, "2" to the timeline,
                // "3" saves locally; any other value does nothing once permission is granted.
                String type = jsonObject.getString("type");
                String url = jsonObject.getString("image");

                ((XActivity) context).getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                switch (type) {
                                    case "1":
                                        sharePhoto(url, SendMessageToWX.Req.WXSceneSession);
                                        break;
                                    case "2":
                                        sharePhoto(url, SendMessageToWX.Req.WXSceneTimeline);
                                        break;
                                    case "3":
                                        sharePhoto(url, SHARE_LOCAL);
                                        break;
                                }
                            }
                        });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * downloadOnly with preload fetches the image into Glide's file cache without a view target,
     * so all work happens in the listener. imageObject is created here and filled in only on the
     * WeChat path.
     */
    private void sharePhoto(String url, int shareType) {
        WXImageObject imageObject = new WXImageObject();
        Glide.with(context).downloadOnly().load(url).listener(
                new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        ToastUtils.showToast(context.getString(R.string.get_pic_wrong));
                        // Returning false lets Glide finish its normal failure handling after the
                        // toast.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                        if (shareType == SHARE_LOCAL) {

                            // A millisecond timestamp gives each saved copy its own name. The
                            // media-scanner broadcast then makes the file visible in the gallery.
                            File file = FileUtils.createExternalFile("exampleapp", String.valueOf(System.currentTimeMillis()));
                            FileUtils.copyFile(resource, file);

                            //通知图库更新
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scannerIntent.setData(Uri.fromFile(file));
                            context.sendBroadcast(scannerIntent);
                            ToastUtils.showToast("图片已保存至相册");

                        } else {
                            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                            if (!iwxapi.isWXAppInstalled()) {
                                ToastUtils.showToast("您还没有安装微信");
                                // Without WeChat installed the share stops after a toast, and no
                                // temp file is written.
                                return false;
                            }

                            // The fixed name means each WeChat share overwrites the previous
                            // temporary copy. The image is copied out of Glide's cache to a path
                            // that WeChat reads through imagePath.
                            File file = FileUtils.createExternalFile("exampleapptemp", "temp");
                            FileUtils.copyFile(resource, file);
                            imageObject.imagePath = file.getPath();
                            WXMediaMessage msg = new WXMediaMessage(imageObject);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.message = msg;
                            req.transaction = "img";
                            // shareType here is one of the WeChat scene constants passed from
                            // shareByType.
                            req.scene = shareType;
                            iwxapi.sendReq(req);
                        }

                        return false;
                    }
                }
        ).preload();
    }

    /**
     * Decodes the base64 text with flag 0 and writes it to temp.jpg in a folder under external
     * storage. It returns the file path, or an empty string if any step throws.
     */
    public String generateImage(String data) {

        byte[] bytes = null;
        File file = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            bytes = Base64.decode(data, 0);
            File parent = new File(Environment.getExternalStorageDirectory() + "/examplebrand");
            if (!parent.exists()) {
                //noinspection ResultOfMethodCallIgnored
                parent.mkdirs();
            }
            // The fixed name means each call replaces the previous image; an existing file is
            // deleted and recreated.
            file = new File(parent, "temp.jpg");
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            //noinspection ResultOfMethodCallIgnored
            file.createNewFile();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            bos.flush();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every exit path, and close failures are only printed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Reached only after an exception, so callers should treat an empty string as failure.
        return "";
    }
}
