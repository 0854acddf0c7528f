/*
 * Fetches the app languages using the ETag stored for the key "structure" and caches each 200 body
 * through CachingSingleTransformer. readLanguages returns the last cached copy without a request.
 */
package app.offline;

import com.quaralia.core.model.AppLanguages;
import com.quaralia.core.network.client.CacheException;
import com.squareup.moshi.Moshi;

import java.io.File;

import app.cache.FileCache;

import app.network.LanguagesApi;

import io.reactivex.Single;

public class LanguagesCache {

    private final LanguagesApi remoteSource;
    private final FileCache fileCache;
    private final CachingSingleTransformer languagesTransformer;

    public LanguagesCache(LanguagesApi remoteSource, File cacheDir, Moshi moshi) {
        this.remoteSource = remoteSource;
        this.fileCache = new FileCache(cacheDir);
        this.languagesTransformer = new CachingSingleTransformer(fileCache, "structure", moshi.adapter(AppLanguages.class));
    }

    public AppLanguages readLanguages() {
        try {
            return (AppLanguages) languagesTransformer.readFromCache();
        } catch (CacheException e) {
            // Null covers every cache failure: missing, null or unparsable JSON.
            return null;
        }
    }
    public Single fetchLanguages() {
        // The ETag is read once, when fetchLanguages is called, not on each subscription.
        Single eTagSingle = Single.just(fileCache.readEtag("structure"));
        return eTagSingle
                .flatMap(eTag -> remoteSource.fetchLanguages((String) eTag))
                .compose(languagesTransformer);
    }

}
