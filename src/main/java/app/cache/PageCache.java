package app.cache;

import com.quaralia.core.model.page.Page;
import com.quaralia.core.network.client.CacheException;
import com.squareup.moshi.JsonAdapter;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keeps the last loaded copy of each page as JSON in a directory, one file per page url, so a
 * page can still be shown when the network fails.
 */
public class PageCache {

    private final FileCache cache;
    private final JsonAdapter<Page> adapter;

    public PageCache(File directory, JsonAdapter<Page> adapter) {
        this.cache = new FileCache(directory);
        this.adapter = adapter;
    }

    public void savePage(String url, Page page) {
        cache.write(keyFor(url), null, adapter.toJson(page));
    }

    public Page loadPage(String url) throws CacheException {
        String json = cache.read(keyFor(url));
        if (json == null) {
            throw new CacheException("No page stored for " + url);
        }
        try {
            Page page = adapter.fromJson(json);
            if (page == null) {
                throw new CacheException("Null page stored for " + url);
            }
            return page;
        } catch (IOException e) {
            // An unparsable copy is dropped, as CachingSingleTransformer does.
            cache.delete(keyFor(url));
            throw new CacheException("Failed to parse page stored for " + url, e);
        }
    }

    public boolean isStored(String url) {
        return cache.read(keyFor(url)) != null;
    }

    /**
     * Urls hold slashes and query strings, so the file name is the url's MD5 in hex plus ".json".
     */
    static String keyFor(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)) + ".json";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
