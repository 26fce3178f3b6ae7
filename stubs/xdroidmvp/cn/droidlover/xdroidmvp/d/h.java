// Stand-in for the XDroidMvp library: the callback of an image load that has no view to show it in.
package cn.droidlover.xdroidmvp.d;

import android.graphics.drawable.Drawable;

/**
 * Told how a load started with ILFactory.getLoader().loadNet(context, url, options, callback)
 * ended, on the main thread.
 */
public interface h {
    /** The image could not be loaded. */
    void a();

    /** The image was loaded; it is a BitmapDrawable. */
    void a(Drawable drawable);
}
