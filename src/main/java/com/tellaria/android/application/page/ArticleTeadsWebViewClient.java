/*
 * WebView client for an article body that hosts a synchronized ad web view. It reports page start,
 * page finish and each loaded resource to that ad view. It does not let the WebView follow links;
 * each link is handed to the article body's navigator as web share content. Resources whose URL
 * contains "twitter" or "tweet" are handled differently when the article body's data-saving or
 * offline setting is on.
 */
package com.tellaria.android.application.page;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.tellaria.android.application.page.model.ArticleBodyModel;
import com.quaralia.core.model.TypedUrl;

import logging.Logger;
import app.ui.ShareContent;
import web.BaseWebViewClient;

import java.util.Map;

import tv.teads.webviewhelper.SyncAdWebView;

public class ArticleTeadsWebViewClient extends BaseWebViewClient {

    public final SyncAdWebView adWebView;

    private final ArticleBodyModel articleBody;

    /**
     * Both values are kept for the client's lifetime; the article body supplies the settings and
     * the navigator used by the callbacks.
     */
    public ArticleTeadsWebViewClient(SyncAdWebView syncAdWebView, ArticleBodyModel articleBody) {
        this.adWebView = syncAdWebView;
        this.articleBody = articleBody;
    }

    /**
     * Wraps the requested URI as a WEB-typed link inside share content tagged with the
     * article-body section, then pushes it to the navigator. Returning true keeps the WebView from
     * loading the URL itself.
     */
    @Override protected boolean shouldOverrideUrlLoading(WebView view, String encodedStringURL, Uri uri, Map headers) {
        Logger.log("jdoe teads shouldOverrideUrlLoading:" + uri);
        ShareContent shareContent = ShareContent.create(TypedUrl.builder().url(uri.toString()).type(TypedUrl.LinkType.WEB).build());
        shareContent.setSection(ShareContent.ShareSection.ARTICLE_BODY);

        articleBody.navigator.onNext(shareContent);

        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Base handling runs only with data saving and offline mode off and when the URL contains
        // neither "twitter" nor "tweet". Matching is by substring, so a query string counts too.
        if(!articleBody.settings.isDataSavingEnabled() &&
                !articleBody.settings.isOfflineModeEnabled()
                && !(url.contains("twitter") || url.contains("tweet"))) {
            super.onLoadResource(view, url);
        }

        // Runs for every resource, including ones whose base handling was skipped above, so the ad
        // view hears of each content change.
        adWebView.contentUpdated();
    }

    @Override public void onPageCommitVisible(WebView view, String url) {
        Logger.log("jdoe teads onPageCommitVisible:" + url);
        super.onPageCommitVisible(view, url);
    }

    @Override public void onPageFinished(WebView view, String url) {
        Logger.log("debug teads onPageFinished:" + url + " " + view.getProgress());

        // Set before base handling runs; onPageStarted resets it to false, so the flag reflects
        // only the current load.
        adWebView.setPageFinished(true);

        super.onPageFinished(view, url);
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.log("debug teads onPageStarted:" + url);

        // Cleared on each new load so that a finish from an earlier page does not count for this
        // one.
        adWebView.setPageFinished(false);

        super.onPageStarted(view, url, favicon);
    }

    @Override public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
        Logger.log("jdoe teads onReceivedError:" + req.getUrl() + " " + rerr.getDescription());
        super.onReceivedError(view, req, rerr);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        // With data saving or offline mode on, matching requests get an empty response with null
        // MIME type, encoding and body, and the WebView uses it instead of fetching.
        if((articleBody.settings.isDataSavingEnabled() ||
                articleBody.settings.isOfflineModeEnabled())
                && (request.getUrl().toString().contains("twitter") || request.getUrl().toString().contains("tweet"))) {
            return new WebResourceResponse(null, null, null);
        } else {
            // Non-matching requests, and every request while both settings are off, go to base
            // handling.
            return super.shouldInterceptRequest(view, request);
        }
    }

}
