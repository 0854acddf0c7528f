/*
 * Builds load data for local Uris with the file, android.resource or content scheme. Each request
 * is keyed by the Uri itself, and a UriFetcherProvider supplies the fetching strategy. Each of the
 * three nested factories is both the provider and a ModelLoaderFactory, so build returns a
 * UriLoader wired back to that same factory. Over the same ContentResolver they produce a
 * ContentUriFetcher, a ContentStreamFetcher or a ContentDescriptorFetcher; the registry passed to
 * build is not consulted.
 */
package app.media.loader;

import android.content.ContentResolver;
import android.net.Uri;

import app.io.ContentDescriptorFetcher;
import app.io.ContentStreamFetcher;
import app.io.ContentUriFetcher;
import app.io.DataFetcher;
import app.media.key.ObjectKey;
import app.media.options.Options;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader implements ModelLoader {
    /**
     * ContentResolver.SCHEME_CONTENT is "content"; matching against getScheme is exact, so a null
     * scheme is not handled.
     */
    private static final Set SCHEMES = Collections.unmodifiableSet(new HashSet<Object>(
            Arrays.asList("file", "android.resource",
            ContentResolver.SCHEME_CONTENT)));
    private final UriFetcherProvider fetcherProvider;

    public UriLoader(UriFetcherProvider fetcherProvider) {
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildLoadDataForUri((Uri) model, width, height, options);
    }

    @Override
    public boolean handles(Object object) {
        // An unchecked cast: passing anything other than a Uri throws ClassCastException.
        return isSupportedUri((Uri) object);
    }

    /**
     * This is the only thing that differs between the nested factories, and it decides what kind
     * of data a load produces for a given Uri.
     */
    public interface UriFetcherProvider {
        DataFetcher createFetcher(Uri uri);
    }

    public LoadData buildLoadDataForUri(Uri uri, int width, int height, Options options) {
        // The key is built from the Uri alone; width, height and options play no part in it.
        ObjectKey uriKey = new ObjectKey(uri);
        DataFetcher fetcher = fetcherProvider.createFetcher(uri);

        return new LoadData(uriKey, fetcher);
    }

    public boolean isSupportedUri(Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }

    /**
     * Produces loaders whose fetchers are ContentUriFetcher instances bound to the given resolver.
     */
    public static final class ContentFetcherFactory implements
            ModelLoaderFactory, UriFetcherProvider {
        private final ContentResolver resolver;
        public ContentFetcherFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher createFetcher(Uri uri) {
            return new ContentUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader build(ModelRegistry multiFactory) {
            return new UriLoader(this);
        }
    }

    /**
     * Same wiring as ContentFetcherFactory, but each fetcher is a ContentStreamFetcher.
     */
    public static class ContentStreamFactory implements ModelLoaderFactory,
            UriFetcherProvider {
        private final ContentResolver resolver;
        public ContentStreamFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher createFetcher(Uri uri) {
            return new ContentStreamFetcher(resolver, uri);
        }

        @Override
        public ModelLoader build(ModelRegistry multiFactory) {
            return new UriLoader(this);
        }
    }

    /**
     * Same wiring again, with ContentDescriptorFetcher as the fetcher.
     */
    public static class ContentDescriptorFactory implements ModelLoaderFactory,
            UriFetcherProvider {
        private final ContentResolver resolver;
        public ContentDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher createFetcher(Uri uri) {
            return new ContentDescriptorFetcher(resolver, uri);
        }

        @Override
        public ModelLoader build(ModelRegistry multiFactory) {
            return new UriLoader(this);
        }
    }
}
