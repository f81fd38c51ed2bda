/*
 * Holds process-wide key-to-object values in one static SimpleArrayMap, which AppDefault uses as a
 * read-through cache. get and set create the map lazily, and clear empties it without discarding
 * it.
 */
package com.selravan.kids.config.userdefault;

import androidx.collection.SimpleArrayMap;

/**
 * 内存中缓存的数据
 *
 */
public class CacheEntry {

    private static SimpleArrayMap<String, Object> cache;

    public static Object get(String key) {
        if (cache == null) {
            cache = new SimpleArrayMap<>();
        }
        return cache.get(key);
    }

    public static void set(String key, Object value) {
        if (cache == null) {
            cache = new SimpleArrayMap<>();
        }
        cache.put(key, value);
    }

    public static void clear() {
        if (cache != null) {
            cache.clear();
        }
    }
}
