/*
 * Wraps a Single of Retrofit responses so that a 200 body is turned into JSON by the adapter and
 * written to the FileCache with its ETag, while a 304 is answered from that cache. Any error, from
 * the network or from handling the response, falls back to the cached copy. When the cache also
 * fails, both errors are emitted together in a CompositeException. readFromCache is also called
 * directly by LanguagesCache and StructureCache to read without a request.
 */
package app.offline;

import com.quaralia.core.network.client.CacheException;
import com.squareup.moshi.JsonAdapter;

import io.reactivex.exceptions.CompositeException;

import java.io.IOException;

import app.cache.FileCache;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import retrofit2.Response;

class CachingSingleTransformer implements SingleTransformer {
    private final FileCache cache;
    private final String cacheKey;
    private final JsonAdapter adapter;

    public CachingSingleTransformer(FileCache cache, String cacheKey, JsonAdapter adapter) {
        this.cache = cache;
        this.cacheKey = cacheKey;
        this.adapter = adapter;
    }

    @Override
    public SingleSource apply(Single upstream) {
        // Non-200/304 codes and empty bodies from handleResponse also reach this fallback, so any
        // failure tries the cache once more.
        return upstream.flatMap(response -> handleResponse((Response) response)).onErrorResumeNext(throwable -> {
            try {
                Object cacheObject = readFromCache();
                return Single.just(cacheObject);
            } catch (CacheException e) {
                return Single.error(new CompositeException(e, (Throwable) throwable));
            }
        });
    }

    private void writeCache(String key, String etag, Object object) {
        String json = adapter.toJson(object);
        cache.write(key, etag, json);
    }

    private Single handleResponse(Response response) {
        String etag = response.headers().get("ETag");
        Object object = response.body();
        if (response.code() == 200) {
            if (object == null)
                return Single.error(new IOException("API responded OK with empty body !"));
            // The write runs synchronously before the body is emitted; the ETag stored here may be
            // null when the header is absent.
            writeCache(cacheKey, etag, object);
            return Single.just(object);
        } else if (response.code() == 304) {
            try {
                Object cacheObject = readFromCache();
                return Single.just(cacheObject);
            } catch (CacheException e) {
                return Single.error(e);
            }
        } else
            return Single.error(new IOException(response.message()));
    }

    /**
     * Fails with CacheException in three cases: no entry, JSON that parses to null, or JSON that
     * cannot be parsed.
     */
    Object readFromCache() throws CacheException {
        String json = cache.read(cacheKey);
        if (json != null) {
            try {
                Object object = adapter.fromJson(json);
                if (object != null)
                    return object;
                else
                    throw new CacheException("Null cache for " + cacheKey);
            } catch (IOException e) {
                // The unparsable entry is removed, so the next read reports an empty cache instead
                // of failing to parse again.
                cache.delete(cacheKey);
                throw new CacheException("Failed to parse cache for " + cacheKey, e);
            }
        } else {
            throw new CacheException("Empty cache for " + cacheKey);
        }
    }
}
