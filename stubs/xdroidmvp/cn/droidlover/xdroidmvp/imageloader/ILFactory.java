// Stand-in for the XDroidMvp library: gives the image loader, which hands the work to Glide 4.
package cn.droidlover.xdroidmvp.imageloader;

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
public class ILFactory {
    private static final ILoader LOADER = new ILoader() {
        @Override
        public void loadNet(ImageView target, String url, Options options) {
            if (options.scaleType != null) {
                target.setScaleType(options.scaleType);
            }
            Glide.with(target).load(url).apply(requestOptions(options)).into(target);
        }

        @Override
        public void loadNet(String url, ImageView target, Options options) {
            loadNet(target, url, options);
        }

        @Override
        public void loadNet(final Context context, String url, Options options, final LoadCallback callback) {
            Glide.with(context).asBitmap().load(url).apply(requestOptions(options))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            callback.onLoadReady(new BitmapDrawable(context.getResources(), resource));
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            callback.onLoadFailed();
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        }

        @Override
        public void clearDiskCache(Context context) {
            Glide.get(context).clearDiskCache();
        }
    };

    public static ILoader getLoader() {
        return LOADER;
    }

    private static RequestOptions requestOptions(ILoader.Options options) {
        return new RequestOptions().placeholder(options.loadingResId).error(options.errorResId);
    }
}
