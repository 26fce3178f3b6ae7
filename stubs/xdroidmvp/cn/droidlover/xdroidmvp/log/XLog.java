// Stand-in for the XDroidMvp library: the log helper, writing to the Android log when logging is on.
package cn.droidlover.xdroidmvp.log;

import android.util.Log;

/**
 * Writes to the Android log while the config's log switch (XDroidConf.setLogEnabled) is on.
 */
public class XLog {
    private static final String TAG = "XDroidMvp";

    public static void d(String message) {
        println(Log.DEBUG, TAG, message);
    }

    /**
     * With args, message is a String.format pattern; without, it is written as it is.
     */
    public static void d(String tag, String message, Object... args) {
        println(Log.DEBUG, tag, args.length == 0 ? message : String.format(message, args));
    }

    /**
     * @param level an android.util.Log priority, e.g. Log.DEBUG (3)
     */
    public static void println(int level, String tag, String message) {
        if (cn.droidlover.xdroidmvp.XDroidConf.logEnabled) {
            Log.println(level, tag, String.valueOf(message));
        }
    }
}
