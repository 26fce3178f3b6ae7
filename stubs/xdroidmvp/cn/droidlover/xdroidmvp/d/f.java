// Stand-in for the XDroidMvp library: gives the image loader, which hands the work to Glide 4.
package cn.droidlover.xdroidmvp.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The image loader factory.
 */
public class f {
    private static final g LOADER = new g() {
        @Override
        public void a(ImageView target, String url, a_2 options) {
            if (options.scaleType != null) {
                target.setScaleType(options.scaleType);
            }
            Glide.with(target).load(url).apply(requestOptions(options)).into(target);
        }

        @Override
        public void a(String url, ImageView target, a_2 options) {
            a(target, url, options);
        }

        @Override
        public void a(final Context context, String url, a_2 options, final h callback) {
            Glide.with(context).asBitmap().load(url).apply(requestOptions(options))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            callback.a(new BitmapDrawable(context.getResources(), resource));
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            callback.a();
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        }

        @Override
        public void a(Context context) {
            Glide.get(context).clearDiskCache();
        }
    };

    public static g a() {
        return LOADER;
    }

    private static RequestOptions requestOptions(g.a_2 options) {
        return new RequestOptions().placeholder(options.loadingResId).error(options.errorResId);
    }
}
