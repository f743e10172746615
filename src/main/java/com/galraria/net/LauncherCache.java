/*
 * Holds one shared CacheEntry under the fixed "launcher" key and creates it lazily inside a
 * synchronized getter, so concurrent callers get the same entry.
 */
package com.galraria.net;

import java.util.WeakHashMap;

public final class LauncherCache {
    private static String cacheKey = "launcher";
    static WeakHashMap<String, CacheEntry> cacheMap = new WeakHashMap<>(1);

    public static synchronized CacheEntry getLauncherCache() {
        CacheEntry cacheEntry;
        synchronized (LauncherCache.class) {
            // When the map has no entry for the key, on the first call or after removal, a new one
            // is created and stored before it is returned.
            cacheEntry = cacheMap.get(cacheKey);
            if (cacheEntry == null) {
                cacheEntry = CacheEntry.create("");
                cacheMap.put(cacheKey, cacheEntry);
            }
        }
        return cacheEntry;
    }
}
