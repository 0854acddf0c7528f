/*
 * A null-checked entry that builds a PageCache in cacheDir/name, reading and writing pages with
 * Moshi's Page adapter.
 */
package app.playback;

import com.squareup.moshi.Moshi;

import java.io.File;

import app.cache.PageCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PageCacheProvider implements Factory {

    public static PageCache providePageCache(
        String name,
        File cacheDir,
        Moshi moshi
    ) {
        return Preconditions.checkNotNullFromProvides(AppProviders.providePageCache(name, cacheDir, moshi));
    }
}
