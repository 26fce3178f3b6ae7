// Stand-in for the XDroidMvp library: its settings, which the application sets once at start.
package cn.droidlover.xdroidmvp;

/**
 * Library settings. App sets them in onCreate; the log helper, the image loader's default options
 * and the screen bases read them.
 */
public class XDroidConf {
    /** Image shown when a picture cannot be loaded (default options of the image loader). */
    public static int IL_ERROR_RES;
    /** Image shown while a picture loads (default options of the image loader). */
    public static int IL_LOADING_RES;

    /** Whether the log helper writes to the Android log. */
    public static boolean logEnabled;
    /** Status bar colour for screens that ask for it, 0 when none was set. */
    public static int statusBarColor;
    /** How much black is laid over that colour, 0 (none) to 255 (all black). */
    public static int statusBarAlpha;

    public static void setLogEnabled(boolean log) {
        logEnabled = log;
    }

    public static void setStatusBarColor(int color, int alpha) {
        statusBarColor = color;
        statusBarAlpha = alpha;
    }
}
