// Stand-in for the XDroidMvp library: the in-memory cache, a map shared by the whole process.
package cn.droidlover.xdroidmvp.b;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide key/value cache held in memory; it is lost when the process ends. Safe to use from
 * any thread.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());

    public static a_2 a() {
        return INSTANCE;
    }

    /**
     * @return the value stored under key, or null when there is none
     */
    public Object a(String key) {
        return values.get(key);
    }

    public void a(String key, Object value) {
        values.put(key, value);
    }
}
