// Stand-in for the XDroidMvp library: the image loader's contract and its display options.
package cn.droidlover.xdroidmvp.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads pictures from URLs. ILFactory.getLoader() gives the loader.
 */
public interface ILoader {

    /** Shows the picture at url in target. */
    void loadNet(ImageView target, String url, Options options);

    /** The same as loadNet(target, url, options), with the arguments in the other order. */
    void loadNet(String url, ImageView target, Options options);

    /** Loads the picture at url and hands it to callback. */
    void loadNet(Context context, String url, Options options, LoadCallback callback);

    /** Empties the loader's disk cache. Blocks; must not run on the main thread. */
    void clearDiskCache(Context context);

    /**
     * Display options: the picture shown while loading and on failure (0 for none) and the scale
     * type given to the target view (null leaves the view's own).
     */
    class Options {
        public final int loadingResId;
        public final int errorResId;
        public ImageView.ScaleType scaleType;

        public Options(int loadingResId, int errorResId) {
            this.loadingResId = loadingResId;
            this.errorResId = errorResId;
        }

        /**
         * Options with the library-wide pictures set in the config (IL_LOADING_RES while loading,
         * IL_ERROR_RES on failure).
         */
        public static Options defaultOptions() {
            return new Options(cn.droidlover.xdroidmvp.XDroidConf.IL_LOADING_RES, cn.droidlover.xdroidmvp.XDroidConf.IL_ERROR_RES);
        }

        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public void setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }
    }
}
