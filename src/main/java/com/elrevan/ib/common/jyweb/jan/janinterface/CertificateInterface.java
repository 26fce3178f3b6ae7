/*
 * Receives certificate, signing and document requests from the web page and carries each of them
 * out on the main thread. uploadClientImage shows a chooser dialog for the requested document
 * kind. A CertifiacteCallBack attached to that dialog starts ActionLauncher with a photo type and
 * the shared getClientImage callback. getClientImage then hands the resulting image path back to
 * the page through the JS "getClientImage" function. The other entry points report the save flag
 * to the host, finish the screen after signing, or open a PDF, downloading it first when no saved
 * copy exists.
 */
package com.elrevan.ib.common.jyweb.jan.janinterface;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.elrevan.ib.R;
import com.elrevan.ib.common.jyweb.ActionActivity;
import com.elrevan.ib.common.jyweb.ActionLauncher;
import com.elrevan.ib.common.jyweb.JYWebView;
import com.elrevan.ib.common.jyweb.WebHost;
import com.elrevan.ib.common.widget.IdChooseDialog;
import com.elrevan.ib.model.event.GetUserInfoEvent;
import com.quanonia.jyutil.DownloadListener;
import com.quanonia.jyutil.FileDownloader;
import com.quanonia.jyutil.ToastUtils;

import java.io.File;

public class CertificateInterface {

    private static final String TAG = "CertificateInterface";
    private JYWebView jyWebView;  //JS方法的执行者
    private WebHost webViewUI;
    /**
     * Methods annotated with JavascriptInterface run on a WebView background thread, so every
     * entry point posts its work through this main-looper handler before touching dialogs, toasts
     * or activities.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());


    public CertificateInterface(JYWebView jyWebView, WebHost webHost) {
        this.jyWebView = jyWebView;
        this.webViewUI = webHost;
    }


    @JavascriptInterface
    public void uploadClientImage(String type) {
        deliver.post(() -> {
            showDialog(type);
        });
    }

    /**
     * One instance is shared by the certificate, referrer, front and bank dialogs, all of which
     * use the IDFRONT type; only "back" builds a new callback with IDBACK.
     */
    private CertifiacteCallBack idFrontCallBack = new CertifiacteCallBack(ActionActivity.PhotoType.IDFRONT);

    /**
     * Shared result handler for every launch, whether the camera or the picture picker was chosen.
     * message.obj is used as the path only when it is a String; otherwise null is passed to the
     * page. Returning false follows Handler.Callback semantics and leaves the message unhandled,
     * so the Handler's own handleMessage still runs.
     */
    private Handler.Callback getClientImage = message -> {
        String imagePath = null;
        if (message.obj instanceof String) {
            imagePath = (String) message.obj;
        }

        //callkey,base64,返回的字段类型
        this.jyWebView.getJsAccessEntraceImpl().invoke("getClientImage", (result) -> {

        }, imagePath);
        return false;
    };

    @JavascriptInterface
    public void toClientData(String data) {
        deliver.post(() -> {
            ToastUtils.showToast("success");
        });
    }

    @JavascriptInterface
    public void toClientSaveFlag(boolean result) {
        deliver.post(() -> {

            // The boolean from the page is passed unchanged to the host's load-state hook.
            webViewUI.onLoadStateChanged(result);
        });
    }

    @JavascriptInterface
    public void toClientSignFlag(boolean result) {
        // Runs the toast, then a GetUserInfoEvent so other screens reload the user, then finishes.
        // The host context must be an Activity, or the cast throws.
        deliver.post(() -> {
            ToastUtils.showToast("已完成资料填写及签名，请等待公司审核");

            //重新获取用户信息
            BusProvider.getBus().post(new GetUserInfoEvent());
            //关闭当前页面
            ((Activity) webViewUI.getContext()).finish();
        });
    }

    @JavascriptInterface
    public void toDownloadFile(String url) {
        deliver.post(() -> {
            openPdfFile(url);
        });
    }


    /**
     * When no saved copy exists, the download success callback calls this method again with the
     * local path. That second pass builds a new FileDownloader from the path and relies on
     * isDownloaded to take the open branch.
     */
    private void openPdfFile(String url) {
        //浏览器能处理就让浏览器处理，不能处理就异常了，所以要写对type，pdf的type是application/pdf
        FileDownloader fileDownloader = new FileDownloader(webViewUI.getContext(), url);
        //文件已下载则直接打开，否则先下载
        if (fileDownloader.isDownloaded()) {
            File file = new File(fileDownloader.getSavedPath());
            Uri uri = Uri.fromFile(file);
            Intent openIntent = new Intent(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                openIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(webViewUI.getContext(),
                        webViewUI.getContext().getPackageName() + ".fileprovider", file);
                openIntent.setDataAndType(contentUri, "application/pdf");
            } else {
                openIntent.setDataAndType(uri, "application/pdf");
                // setFlags replaces any earlier flags, so this branch carries only CLEAR_TOP and
                // no read grant.
                openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            ((Activity) webViewUI.getContext()).startActivity(openIntent);

        } else {
            fileDownloader.setListener(new DownloadListener() {
                @Override
                public void onPrepare() {
                    Log.d(TAG, "onPrepare");
                }

                @Override
                public void onSuccess(String path) {
                    Log.d(TAG, "onSuccess >>>>" + path);
                    openPdfFile(path);
                }

                @Override
                public void onFailed(Throwable e) {
                    // A failed download is only logged; the page gets no callback.
                    Log.e(TAG, "onFailed", e);
                }
            }).start();
        }

    }


    private void showDialog(String type) {
        IdChooseDialog.IdChooseBuilder builder = new IdChooseDialog.IdChooseBuilder(webViewUI.getContext());
        // A type outside the five cases shows nothing. A null type throws a NullPointerException,
        // because a String switch rejects null.
        switch (type) {
            // certificate and referrer hide the dialog content and share the IDFRONT callback.
            case "certificate":
                builder.setContentVisible(false).setListener(idFrontCallBack).create().show();
                break;
            case "referrer":
                builder.setContentVisible(false).setListener(idFrontCallBack).create().show();
                break;
            case "front":
                builder.setHighlightDescription("请将身份证的正面置于框内确保图片文字清晰， 证件尽量充满图片。", 10, 12, R.color.c_EB934D)
                        .setTitle("身份证正面拍摄说明")
                        .setIcon(R.drawable.id_choose_behind).setListener(idFrontCallBack).create().show();
                break;
            case "back":
                builder.setHighlightDescription("请将身份证的背面置于框内确保图片文字清晰， 证件尽量充满图片。", 10, 12, R.color.c_EB934D)
                        .setTitle("身份证国徽面拍摄说明")
                        .setIcon(R.drawable.id_choose_behind).setListener(new CertifiacteCallBack(ActionActivity.PhotoType.IDBACK)).create().show();
                break;
            case "bank":
                builder.setHighlightDescription("请将银行卡的正面置于框内确保图片文字清晰， 证件尽量充满图片。", 10, 12, R.color.c_EB934D)
                        .setTitle("证件拍摄说明")
                        .setIcon(R.drawable.bank_card).setListener(idFrontCallBack).create().show();
                break;
        }
    }

    /**
     * Dialog listener that remembers which document type to request. The camera choice launches
     * with that stored type. The picture choice always uses PICTURE, whatever type was stored.
     * Cancelling does nothing.
     */
    public class CertifiacteCallBack implements IdChooseDialog.IdChooseListener {

        ActionActivity.PhotoType type = null;

        public CertifiacteCallBack(ActionActivity.PhotoType type) {
            this.type = type;
        }

        @Override
        public void onPhotoChoose() {
            ActionLauncher.getInstance().start(type, (Activity) webViewUI.getContext(), getClientImage);
        }

        @Override
        public void onPictureChoose() {
            takePhoto(ActionActivity.PhotoType.PICTURE);
        }

        @Override
        public void onCancelChoose() {

        }
    }

    /**
     * Also reached from CertifiacteCallBack.onPictureChoose, so both paths deliver their result
     * through getClientImage.
     */
    public void takePhoto(ActionActivity.PhotoType type) {
        ActionLauncher.getInstance().start(type, (Activity) webViewUI.getContext(), getClientImage);
    }

}
