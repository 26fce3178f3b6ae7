// Stand-in for the XDroidMvp library: the in-memory cache, a map shared by the whole process.
package cn.droidlover.xdroidmvp.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide key/value cache held in memory; it is lost when the process ends. Safe to use from
 * any thread.
 */
public class MemoryCache {
    private static final MemoryCache INSTANCE = new MemoryCache();

    /**
     * This map never evicts, unlike the library's MemoryCache, which is bounded by an LruCache.
     */
    private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    /**
     * @return the value stored under key, or null when there is none
     */
    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
