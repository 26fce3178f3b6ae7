// Stand-in for the XDroidMvp library: the preference cache, kept in the app's SharedPreferences.
package cn.droidlover.xdroidmvp.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent key/value store over one SharedPreferences file. Writes are applied at once in
 * memory and saved to disk in the background.
 */
public class SharedPref {
    private static final String FILE = "xdroidmvp_prefs";

    private final SharedPreferences prefs;

    private SharedPref(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SharedPref getInstance(Context context) {
        return new SharedPref(context);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * @return the string stored under key, or defaultValue when there is none
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putBoolean(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * @return the flag stored under key, or defaultValue when there is none
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Removes every stored value.
     */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
