package fr.teltaria.android.query;

import android.util.LruCache;

/**
 * Memory cache of parsed results, keyed by request URL.
 */
public class BeanCacheMap {

	/**
	 * LruCache counts entries here, as sizeOf is not overridden, so the 51st distinct key evicts
	 * the least recently used result.
	 */
	private static final int MAX_ENTRIES = 50;

	private static BeanCacheMap instance;

	private final LruCache<String, Object> cache = new LruCache<String, Object>(MAX_ENTRIES);

	public static synchronized BeanCacheMap get() {
		if (instance == null)
			instance = new BeanCacheMap();
		return instance;
	}

	public Object get(String key) {
		return cache.get(key);
	}

	public void put(String key, Object value) {
		cache.put(key, value);
	}
}
