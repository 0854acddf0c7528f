/*
 * Fetches the app structure for the app version, sending the ETag stored under "structure_371" and
 * caching results through CachingSingleTransformer. The cache directory is a subdirectory named
 * after the app version. readStructure returns the cached copy or null. fetchStructureFor fetches
 * by language and returns the response without caching it.
 */
package app.offline;

import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.core.network.client.CacheException;
import com.squareup.moshi.Moshi;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

import app.cache.FileCache;

import app.network.StructureApi;

import io.reactivex.Single;

public class StructureCache {

    private final StructureApi remoteSource;
    private final String cacheKey;
    private final FileCache fileCache;
    private final CachingSingleTransformer structureTransformer;

    public StructureCache(StructureApi remoteApi, String appVersion, File cacheDir, Moshi moshi) {
        this.remoteSource = remoteApi;
        // A directory per app version means a new version starts with an empty cache.
        this.fileCache = new FileCache(new File(cacheDir, appVersion));
        this.cacheKey = appVersion;
        this.structureTransformer = new CachingSingleTransformer(fileCache, "structure_371", moshi.adapter(AppStructure.class));
    }

    public Single fetchStructure() {
        Single cacheKeySingle = Single.just(cacheKey);
        // readEtag runs when fetchStructure is called, on the caller's thread. Only the API call
        // moves to the io scheduler.
        Single eTagSingle = Single.just(fileCache.readEtag("structure_371"));
        // Zipping two ready values yields the API call's Single at once, and flatMap subscribes to
        // it.
        return Single.zip(
                cacheKeySingle, eTagSingle,
                (key, eTag) -> remoteSource.fetchLanguageStructure((String) key, (String) eTag))
                .flatMap(call -> (Single) call)
                .subscribeOn(Schedulers.io())
                .compose(structureTransformer);

    }
    public AppStructure readStructure() {
        try {
            return (AppStructure) structureTransformer.readFromCache();
        } catch (CacheException e) {
            return null;
        }
    }

    /**
     * No transformer is applied, so the raw response is emitted and nothing is cached. It still
     * sends the ETag of the cached structure.
     */
    public Single fetchStructureFor(String lang) {
        Single cacheKeySingle = Single.just(lang);
        Single eTagSingle = Single.just(fileCache.readEtag("structure_371"));
        return Single.zip(
                cacheKeySingle, eTagSingle,
                (key, eTag) -> remoteSource.fetchStructure((String) key, (String) eTag))
                .flatMap(call -> (Single) call)
                .subscribeOn(Schedulers.io());

    }
}
