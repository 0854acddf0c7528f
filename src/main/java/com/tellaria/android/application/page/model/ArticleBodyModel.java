/*
 * Epoxy model that renders an article's HTML body in a web view, with an optional contributors
 * line. bindHolder prepares the HTML by chaining HtmlUtils helpers and an optional settings
 * script. It then either sends an ArticleBodyEvent with the HTML and a placement id through
 * teadsDispatcher, or loads the HTML at once through loadHtml. The nested BodyWebClient sends
 * every link tap to navigator as ShareContent. In data-saving or offline mode it also answers
 * requests whose URL contains "twitter" or "tweet" with an empty response.
 */
package com.tellaria.android.application.page.model;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tellaria.android.application.page.ArticleBodyEvent;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.ArticleBody;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import logging.Logger;
import reactive.UrlObserver;
import app.settings.AppSettings;
import app.ui.HtmlUtils;
import app.ui.ShareContent;
import app.ui.UiUtils;
import viewholder.BaseEpoxyHolder;
import android.webkit.WebChromeClient;
import web.BaseWebViewClient;

import java.util.Map;

import tv.teads.webviewhelper.baseView.ObservableWebView;

public abstract class ArticleBodyModel extends EpoxyModelWithHolder {

    public ArticleBody body;
    AppStructure structure;
    public AppSettings settings;
    public UrlObserver navigator;
    /**
     * Receives a BIND event only when a placement id survives all the checks in bindHolder.
     */
    UrlObserver teadsDispatcher;

    public void bindHolder(Holder holder) {
        super.bind(holder);
        holder.itemView.setBackgroundColor(UiUtils.getColor(holder.getContext(), R.color.colorBg));
        bindContributors(holder);

        String html = body.text;
        if (html != null) {
            // upgrade Instagram links to https
            html = html.replace("http://www.instagram", "https://www.instagram");
        } else {
            // A null body text becomes "", so the injection chain below always gets a string and
            // the page renders empty.
            html = "";
        }

        // The helpers wrap each other from the inside out: the mode style goes in first, then user
        // zoom and iframe handling are disabled, and the font is injected last.
        String htmlInjected = HtmlUtils.injectInterFont(
            HtmlUtils.disableDidomiInIframes(HtmlUtils.disableUserZoom(HtmlUtils.injectModeStyle(html, structure, settings))));
        String javascript = settings.getJavaScript();
        // A null or empty script from settings skips the injection entirely.
        if (!TextUtils.isEmpty(javascript)) {
            htmlInjected = HtmlUtils.injectScript(htmlInjected, javascript);
        }

        // blockingGet() reads the value synchronously, then it is dereferenced. The language must
        // already be set when binding.
        String isoCode = settings.getLanguageAsync().blockingGet().iso;
        // Placement ids are looked up by the language's iso code. A missing map or a missing key
        // both leave the id null.
        Map<String, String> teadsPlacementIds = structure.config.staticConfiguration.teadsPlacementIds;
        String teadsPlacementId;
        if (teadsPlacementIds != null) {
            teadsPlacementId = teadsPlacementIds.get(isoCode);
            if (teadsPlacementId == null) {
                Logger.debug("devtrace teads placement for " + isoCode);
            }
        } else {
            teadsPlacementId = null;
        }
        // An id found in the map is still dropped when the HTML has no slot marker or offline mode
        // is on. Example: with map {"fr":"p1"}, language "fr", a marker present and offline off,
        // the event carries "p1". The same page in offline mode goes through loadHtml instead.
        if (!htmlInjected.contains("teads-placement-slot")) {
            teadsPlacementId = null;
            Logger.debug("devtrace teads no slot teads " + htmlInjected);
        }
        if (settings.isOfflineModeEnabled()) {
            teadsPlacementId = null;
            Logger.debug("devtrace teads offlineEnabled");
        }
        if (teadsPlacementId != null) {
            // On this path nothing is loaded here; the holder and the prepared HTML travel inside
            // the event.
            teadsDispatcher.onNext(new ArticleBodyEvent(ArticleBodyEvent.ArticleEventType.BIND, this, holder, htmlInjected, teadsPlacementId));
        } else {
            loadHtml(holder, htmlInjected);
        }
    }

    public void loadHtml(Holder holder, String htmlInjected) {
        // The client is installed before loading so that link handling and resource filtering
        // apply from the very first request. The base URL from HtmlUtils is what relative
        // references in the HTML resolve against.
        holder.webView.setWebViewClient(new BodyWebClient());
        holder.webView.loadDataWithBaseURL(HtmlUtils.getBaseWebUrl(holder.getContext()), htmlInjected, "text/html", "utf-8", null);
    }

    private void bindContributors(Holder holder) {
        // Visibility is set in both branches because a recycled holder may still show a previous
        // article's contributors.
        if (body.contributors != null) {
            holder.contributors.setVisibility(View.VISIBLE);
            holder.contributors.setTextColor(UiUtils.getColor(holder.getContext(), R.color.colorFg));
            UiUtils.setTextAlpha(holder.contributors, 153);
            holder.contributors.setText(body.contributors);
        } else {
            holder.contributors.setVisibility(View.GONE);
        }
    }

    @Override public void bind(Object holder) {
        bindHolder((Holder) holder);
    }

    public static final class Holder extends BaseEpoxyHolder {
        @BindView(R.id.article_webview_container) public FrameLayout webViewContainer;
        @BindView(R.id.article_webview) public ObservableWebView webView;
        @BindView(R.id.article_contributors_body) TextView contributors;

        @Override protected void bindView(View view) {
            super.bindView(view);
            // A transparent background lets the item's colBg colour show through the page.
            webView.setBackgroundColor(0x00000000);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebChromeClient(new WebChromeClient());
            // Text zoom follows the system font scale: fontScale 1.5 gives 150 and 2.0 gives 200.
            // The int cast drops any fraction.
            webView.getSettings().setTextZoom((int) (100 * getContext().getResources().getConfiguration().fontScale));
        }
    }

    public class BodyWebClient extends BaseWebViewClient {
        /**
         * Returning true stops the web view from navigating itself. The target is built from the
         * request Uri, not the url string, and is tagged with the ARTICLE_BODY section.
         */
        @Override protected boolean shouldOverrideUrlLoading(WebView view, String url, Uri req, Map headers) {
            TypedUrl tUrl = TypedUrl.builder()
                .url(req.toString())
                .type(TypedUrl.LinkType.WEB)
                .build();
            final ShareContent content = ShareContent.create(tUrl);
            content.setSection(ShareContent.ShareSection.ARTICLE_BODY);
            navigator.onNext(content);
            return true;
        }

        @Override public void onLoadResource(WebView view, String url) {
            // The superclass call is skipped when data saving or offline mode is on, or when the
            // URL mentions "twitter" or "tweet"; any one of these blocks it.
            if (!settings.isDataSavingEnabled() && !settings.isOfflineModeEnabled()
                && !url.contains("twitter") && !url.contains("tweet")) {
                super.onLoadResource(view, url);
            }
        }

        @Override public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // With both data saving and offline mode off, every request goes to the superclass.
            // Otherwise, "twitter" or "tweet" URLs get an empty response with null mime type,
            // encoding and data, and all other URLs still go to the superclass.
            if (!settings.isDataSavingEnabled() && !settings.isOfflineModeEnabled()) {
                return super.shouldInterceptRequest(view, request);
            } else if (request.getUrl().toString().contains("twitter") || request.getUrl().toString().contains("tweet")) {
                return new WebResourceResponse(null, null, null);
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }
    }
}
