/*
 * Bottom sheet that shares a link or an image to WeChat chats or timeline. The caller creates it
 * with ShareBuilder and supplies the target with setShareData or setShareDataWithThumb before a
 * click. Each share icon calls shareToWeChat with its scene, dismisses the dialog and notifies the
 * ShareListener. Web page shares get a square thumbnail from thumbUrl when it loads, or the
 * bundled icon_yuan drawable otherwise. Image shares download the url through Glide and pass the
 * cached file path. When a load is involved, the request is sent later from its callback.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elrevan.ib.R;
import com.elrevan.ib.common.image.SmallSquareImageOptions;
import com.quanonia.jyutil.BitmapUtils;
import com.quanonia.jyutil.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class ShareDialog extends BottomSheetBaseDialog {

    private TextView titleView;
    private TextView descriptionView;
    private TextView pictureOption;
    private TextView photoOption;
    private TextView cancelOption;
    private ImageView iconView;
    private ImageView wechatFriendView;
    private ImageView wechatSocialView;

    /**
     * Used to create the share API, load images and read resources, including after the dialog has
     * been dismissed.
     */
    private Context context;
    private String url = "";
    private String shareTitle = "";
    private String shareDescription = "";
    private String thumbUrl = "";

    // When set, the url is shared as an image instead of a web page.
    private boolean sharePicture = false;

    private ShareDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    private void initViews() {
        View v = getLayoutInflater().inflate(R.layout.dialog_share, null);
        titleView = v.findViewById(R.id.tv_title);
        descriptionView = v.findViewById(R.id.tv_des);
        pictureOption = v.findViewById(R.id.picture);
        photoOption = v.findViewById(R.id.photo);
        cancelOption = v.findViewById(R.id.cancel);
        iconView = v.findViewById(R.id.iv_pic);
        wechatFriendView = v.findViewById(R.id.img_wechat_friend);
        wechatSocialView = v.findViewById(R.id.img_wechat_social);

        wechatFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share is only started here and may finish later in a load callback; the
                // listener is called right after, not when sending completes.
                sendTo(SendMessageToWX.Req.WXSceneSession);
                dismiss();
                if (listener != null) {
                    listener.onWechatFriend();
                }
            }
        });

        wechatSocialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTo(SendMessageToWX.Req.WXSceneTimeline);
                dismiss();
                if (listener != null) {
                    listener.onWechatSocial();
                }
            }
        });


        // Only dismisses; no listener method covers cancelling.
        cancelOption.setOnClickListener(view -> dismiss());
        setContentView(v);

    }

    /**
     * thumbUrl keeps whatever value it had, so a thumb set earlier still applies.
     */
    public void setShareData(String url, String title, String description) {
        this.url = url;
        this.shareTitle = title;
        this.shareDescription = description;
    }

    public void setShareDataWithThumb(String url, String title, String description, String thumbUrl) {
        this.url = url;
        this.shareTitle = title;
        this.shareDescription = description;
        this.thumbUrl = thumbUrl;
    }

    private void sendTo(int to) {
        shareToWeChat(to);
    }

    private void shareToWeChat(final int to) {
        // A new API object is created for each share; without the app installed a toast appears
        // and nothing is sent, but the click handler still dismisses and notifies the listener.
        final IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (!wxAPI.isWXAppInstalled()) {//判断是否安装微信
            ToastUtils.showToast("您还没有安装微信");
            return;
        }
        if (sharePicture) {
            final WXImageObject imageObject = new WXImageObject();
            // downloadOnly fetches the url into Glide's cache and yields a File, and preload
            // starts the request without a view target; on failure nothing is sent.
            Glide.with(context).downloadOnly().load(url).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    imageObject.imagePath = resource.getPath();
                    WXMediaMessage msg = new WXMediaMessage(imageObject);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.message = msg;
                    req.transaction = "img";
                    req.scene = to;
                    wxAPI.sendReq(req);
                    return false;
                }
            }).preload();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            final WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareDescription;
            // An empty or null thumbUrl uses the bundled drawable right away; otherwise the
            // loader's callback chooses the loaded image or, on failure, the same drawable.
            if (TextUtils.isEmpty(thumbUrl)) {
                sendWebpage(to, wxAPI, msg, BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_yuan));
            } else {
                cn.droidlover.xdroidmvp.imageloader.ILFactory.getLoader().loadNet(context, thumbUrl, new SmallSquareImageOptions(), new cn.droidlover.xdroidmvp.imageloader.LoadCallback() {
                    @Override
                    public void onLoadFailed() {
                        sendWebpage(to, wxAPI, msg, BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_yuan));
                    }

                    @Override
                    public void onLoadReady(Drawable drawable) {
                        sendWebpage(to, wxAPI, msg, ((BitmapDrawable) drawable).getBitmap());
                    }
                });
            }
        }
    }

    /**
     * The thumb is squared by toSquareBitmap before it is attached, and the request is tagged
     * webpage, just as image shares are tagged img.
     */
    private void sendWebpage(int to,IWXAPI wxAPI,WXMediaMessage msg,Bitmap thumb){
        msg.setThumbImage(BitmapUtils.toSquareBitmap(context,thumb));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        req.scene = to;
        wxAPI.sendReq(req);
    }

    /**
     * With no setters, create always applies the ShareParams defaults; the share data is set on
     * the returned dialog.
     */
    public static class ShareBuilder {
        Context context;
        ShareParams params;

        public ShareBuilder(Context context) {
            this.context = context;
            params = new ShareParams(context);
        }


        public ShareDialog create() {
            ShareDialog d = new ShareDialog(context);
            params.apply(d);
            return d;
        }

    }

    /**
     * Defaults: empty title and description and the logo icon.
     */
    public static class ShareParams {

        public Context context;

        public String title = "";


        public SpannableString description = new SpannableString("");

        public int iconRes = R.mipmap.logo;

        public ShareParams(Context context) {
            this.context = context;
        }

        //应用更新至Dialog
        public void apply(ShareDialog dialog) {
            dialog.iconView.setImageDrawable(context.getResources().getDrawable(iconRes));
            dialog.titleView.setText(title);
            dialog.descriptionView.setText(description);
            dialog.pictureOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    /**
     * One method per share icon, called after the share has been started.
     */
    public interface ShareListener {
        //发送到微信朋友

        void onWechatFriend();

        //朋友圈
        void onWechatSocial();

    }

    /**
     * Click handlers check this for null before calling it.
     */
    private ShareListener listener;

}
