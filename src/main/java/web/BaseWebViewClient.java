package web;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Map;

/**
 * A web view client that hands each link the page follows to one hook, with the link parsed; the
 * view loads the link itself unless the hook takes it.
 */
public class BaseWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString(), request.getUrl(), request.getRequestHeaders());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return shouldOverrideUrlLoading(view, url, Uri.parse(url), Collections.emptyMap());
    }

    /** True when the link is taken care of here, so the view does not load it. */
    protected boolean shouldOverrideUrlLoading(WebView view, String url, Uri uri, Map headers) {
        return false;
    }
}
