/*
 * Caches one URLSpan per UrlTag in a WeakHashMap, so equal tags share one span and an entry can be
 * dropped once its tag is no longer strongly reachable.
 */
package app.richtext;

import android.text.style.URLSpan;

import java.util.WeakHashMap;

import text.UrlTag;

public final class UrlSpanCache {
    private final WeakHashMap<UrlTag, URLSpan> cache = new WeakHashMap();

    /**
     * Returns the cached span on a hit; on a miss it creates a span for the tag's URL and stores
     * it.
     */
    public final URLSpan getUrlSpan(UrlTag urlAnnotation) {
        URLSpan urlSpan = cache.get(urlAnnotation);

        if (urlSpan == null) {
            urlSpan = new URLSpan(urlAnnotation.getUrl());
            cache.put(urlAnnotation, urlSpan);
        }

        return urlSpan;
    }
}
