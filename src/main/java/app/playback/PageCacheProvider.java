package app.playback;

import com.squareup.moshi.Moshi;

import java.io.File;

import storage.PageCache;
import wg.e_2;

public abstract class PageCacheProvider implements wg.c_2 {

    /**
     * name selects the cache file under cacheDir, so distinct names give distinct caches.
     */
    public static PageCache providePageCache(
        String name,
        File cacheDir,
        Moshi moshi
    ) {
        return e_2.e(AppProviders.providePageCache(name, cacheDir, moshi));
    }
}
