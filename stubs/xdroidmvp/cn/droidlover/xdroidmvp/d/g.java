// Stand-in for the XDroidMvp library: the image loader's contract and its display options.
package cn.droidlover.xdroidmvp.d;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads pictures from URLs. ILFactory.getLoader() gives the loader.
 */
public interface g {

    /** Shows the picture at url in target. */
    void a(ImageView target, String url, a_2 options);

    /** The same as loadNet(target, url, options), with the arguments in the other order. */
    void a(String url, ImageView target, a_2 options);

    /** Loads the picture at url and hands it to callback. */
    void a(Context context, String url, a_2 options, h callback);

    /** Empties the loader's disk cache. Blocks; must not run on the main thread. */
    void a(Context context);

    /**
     * Display options: the picture shown while loading and on failure (0 for none) and the scale
     * type given to the target view (null leaves the view's own).
     */
    class a_2 {
        public final int loadingResId;
        public final int errorResId;
        public ImageView.ScaleType scaleType;

        public a_2(int loadingResId, int errorResId) {
            this.loadingResId = loadingResId;
            this.errorResId = errorResId;
        }

        /**
         * Options with the library-wide pictures set in the config (IL_LOADING_RES while loading,
         * IL_ERROR_RES on failure).
         */
        public static a_2 a() {
            return new a_2(cn.droidlover.xdroidmvp.a_2.h, cn.droidlover.xdroidmvp.a_2.g);
        }

        public a_2 a(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public void setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }
    }
}
