/*
 * Fetches pages, live and playlist streams, images and user segments from ContentApi, prefixing
 * content paths with "languages/" and a language. Pages fetched through getPage or
 * fetchPageForLanguage are saved into PageCache under the url without that prefix. readPageAsync
 * reads them back as a Maybe. Image failures with an unsuccessful HTTP response become
 * OfflineDownloadException, which OfflineContentClient logs but does not count as a failure.
 */
package app.offline;

import com.quaralia.core.model.InsiderUserSegmentsResponse;
import com.quaralia.core.model.page.Page;
import com.quaralia.core.network.client.CacheException;

import app.network.ContentApi;
import app.text.template.TemplateSizer;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import app.cache.PageCache;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public class NetworkOfflineSource implements OfflineSource  {

    private final ContentApi api;
    private final String language;
    private final PageCache store;
    private final TemplateSizer imageUrls;


    public NetworkOfflineSource(ContentApi api, String language, PageCache store, TemplateSizer imageUrls) {
        this.api = api;
        this.language = language;
        this.store = store;
        this.imageUrls = imageUrls;
    }

    @Override
    public Single getLiveStream(String url) {
        // The url is appended as given, so language "en" and url "/home" give "languages/en/home";
        // without a leading slash there is no separator.
        return api.fetchLiveStream("languages/".concat(language).concat(url));
    }

    @Override
    public Single getPage(String url) {
        // The store key is the short url, the one readPageAsync and getPage callers pass.
        return api.fetchPage("languages/".concat(language).concat(url))
                .doOnSuccess(page -> savePageAfterLoad(url, page))
                .doOnError(throwable -> Logger.logError(throwable));
    }

    private void savePageAfterLoad(String url, Page page) {
        store.savePage(url, page);
    }

    @Override
    public Single getPlaylistStream(String url) {
        return api.fetchPlaylistStream("languages/".concat(language).concat(url));
    }

    /**
     * Emits the raw response bytes; errors go through mapImageError and are then logged.
     */
    public Single fetchImage(String url) {
        return api.getImage(url)
                .map((Object response) -> {
                    return ((ResponseBody) response).bytes();
                }).onErrorResumeNext((Throwable error) -> {
                    return NetworkOfflineSource.mapImageError(url, error);
                }).doOnError((Throwable error) -> {
                    Logger.logError(error);
                });
    }

    private static SingleSource<byte[]> mapImageError(String url, Throwable error) {
        // Only an HttpException whose response was unsuccessful is converted; connection and other
        // errors pass through unchanged.
        if (error instanceof HttpException && !((HttpException) error).response().isSuccessful()) {
            return Single.error(new OfflineDownloadException(error.getMessage() + " - image url: " + url));
        }
        return Single.error(error);
    }

    public Single fetchUserSegments(String endpoint) {
        return api.fetchInsiderUserSegments(endpoint).map((Object response) -> {
            return NetworkOfflineSource.segmentsOf((InsiderUserSegmentsResponse) response);
        });
    }

    /**
     * A null segments field becomes an empty list, so the mapped Single never tries to emit null.
     */
    private static List segmentsOf(InsiderUserSegmentsResponse response) {
        List segments = response.segments;
        return (segments == null) ? new ArrayList() : segments;
    }

    private void savePage(String key, Page page) {
        store.savePage(key, page);
    }

    /**
     * Uses the given language instead of the instance's, but stores under the bare url, the same
     * key getPage uses.
     */
    public Single fetchPageForLanguage(String url, String language) {
        String urlFull = "languages/".concat(language).concat(url);
        return api.fetchPage(urlFull)
                .doOnSuccess((Object page) -> savePage(url, (Page) page))
                .doOnError((Throwable error) -> Logger.logError(error));
    }

    public Maybe readPageAsync(String url) {
        // Succeeds with the stored page, completes empty when the cache raises CacheException, and
        // errors on any other throwable.
        return Maybe.create((MaybeEmitter<Page> emitter) -> readPage(url, emitter));
    }

    private void readPage(String url, MaybeEmitter<Page> emitter) {
        try {
            emitter.onSuccess(store.loadPage(url));
        }
        catch (CacheException e) {
            emitter.onComplete();
        }
        catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

}
