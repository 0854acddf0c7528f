/*
 * Handles http and https Uri models by converting each Uri to its string form, wrapping it in a
 * UrlModel and passing it to a delegate loader. The nested factory gets that delegate from the
 * ModelRegistry as the loader registered for UrlModel to InputStream.
 */
package app.media.loader;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.media.options.Options;

public class HttpUriLoader implements ModelLoader {
    /**
     * Matching uses the exact scheme string from Uri.getScheme, so a Uri with a null or
     * differently cased scheme is not handled.
     */
    private static final Set SCHEMES = Collections.unmodifiableSet(new HashSet<Object>(
            Arrays.asList("http", "https")));
    private final ModelLoader delegate;

    public HttpUriLoader(ModelLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean handles(Object object) {
        // The model is cast unchecked, so a non-Uri argument throws ClassCastException rather than
        // returning false.
        return isSupportedUri((Uri) object);
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return buildLoadDataForUri((Uri) model, width, height, options);
    }

    public LoadData buildLoadDataForUri(Uri uri, int width, int height, Options options) {
        UrlModel url = new UrlModel(uri.toString());
        return delegate.buildLoadData(url, width, height, options);
    }

    public boolean isSupportedUri(Uri uri) {
        return SCHEMES.contains(uri.getScheme());
    }

    public static class HttpLoaderFactory implements ModelLoaderFactory {
        @Override
        public ModelLoader build(ModelRegistry multiFactory) {
            return new HttpUriLoader(multiFactory.build(UrlModel.class, InputStream.class));
        }
    }
}
