// Stand-in for the XDroidMvp library: the callback of an image load that has no view to show it in.
package cn.droidlover.xdroidmvp.imageloader;

import android.graphics.drawable.Drawable;

/**
 * Told how a load started with ILFactory.getLoader().loadNet(context, url, options, callback)
 * ended, on the main thread.
 */
public interface LoadCallback {
    /** The image could not be loaded. */
    void onLoadFailed();

    /** The image was loaded; it is a BitmapDrawable. */
    void onLoadReady(Drawable drawable);
}
