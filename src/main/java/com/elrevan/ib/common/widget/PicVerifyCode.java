/*
 * An image view that loads the captcha image from the API base URL into itself through Glide. The
 * stored context is what getPicVerifyCode hands to Glide.with.
 */
package com.elrevan.ib.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.elrevan.ib.common.api.ApiServiceFactory;

public class PicVerifyCode extends AppCompatImageView {
    public static final String CAPTCHA_URL = ApiServiceFactory.baseUrl + "/apis/um/captcha/captcha.png";
    private Context context;

    public PicVerifyCode(Context context) {
        super(context);
        this.context = context;
    }

    public PicVerifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void getPicVerifyCode(){
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        // Both memory and disk caching are off, so a repeat call requests the image from the
        // server again instead of showing the previous one.
        options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).asBitmap().apply(options).load(CAPTCHA_URL).into(this);

    }
}
