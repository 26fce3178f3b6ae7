// Stand-in for the XDroidMvp library: the log helper, writing to the Android log when logging is on.
package cn.droidlover.xdroidmvp.f;

import android.util.Log;

/**
 * Writes to the Android log while the config's log switch (XDroidConf.setLogEnabled) is on.
 */
public class b_2 {
    private static final String TAG = "XDroidMvp";

    public static void a(String message) {
        a(Log.DEBUG, TAG, message);
    }

    /**
     * With args, message is a String.format pattern; without, it is written as it is.
     */
    public static void a(String tag, String message, Object... args) {
        a(Log.DEBUG, tag, args.length == 0 ? message : String.format(message, args));
    }

    /**
     * @param level an android.util.Log priority, e.g. Log.DEBUG (3)
     */
    public static void a(int level, String tag, String message) {
        if (cn.droidlover.xdroidmvp.a_2.logEnabled) {
            Log.println(level, tag, String.valueOf(message));
        }
    }
}
