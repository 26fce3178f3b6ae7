// Stand-in for the XDroidMvp library: the preference cache, kept in the app's SharedPreferences.
package cn.droidlover.xdroidmvp.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent key/value store over one SharedPreferences file. Writes are applied at once in
 * memory and saved to disk in the background.
 */
public class b_2 {
    private static final String FILE = "xdroidmvp_prefs";

    private final SharedPreferences prefs;

    private b_2(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public void a(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * @return the string stored under key, or defaultValue when there is none
     */
    public String b(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void a(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * @return the flag stored under key, or defaultValue when there is none
     */
    public boolean a(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Removes every stored value.
     */
    public void a() {
        prefs.edit().clear().apply();
    }
}
