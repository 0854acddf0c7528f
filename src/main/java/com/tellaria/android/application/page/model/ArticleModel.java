/*
 * Epoxy model for a full article row: a header indicator, the title, either a ribbon or a label,
 * the creation date and the article HTML in a web view. bindHolder runs the binders in a fixed
 * order, each reading the article and the settings. The private ArticleWebClient sends link taps
 * to navigator as ShareContent. In data-saving or offline mode it answers requests whose URL
 * contains "twitter" or "tweet" with an empty response.
 */
package com.tellaria.android.application.page.model;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.tellaria.android.application.views.LollipopFixedWebView;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.Article;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import reactive.UrlObserver;
import app.settings.AppSettings;
import app.ui.DateFormats;
import app.ui.HtmlUtils;
import app.ui.ShareContent;
import viewholder.BaseEpoxyHolder;
import android.webkit.WebChromeClient;
import web.BaseWebViewClient;

import java.util.Map;

public abstract class ArticleModel extends EpoxyModelWithHolder<ArticleModel.Holder> {

    AppStructure structure;
    Article article;
    AppSettings settings;
    UrlObserver navigator;

    public void bindHolder(Holder holder) {
        super.bind(holder);

        bindHeaderIndicator(holder);
        bindTitle(holder);
        bindLabelRibbon(holder);
        bindDate(holder);
        bindWebView(holder);
    }

    @Override public void bind(Holder holder) {
        bindHolder(holder);
    }

    private void bindHeaderIndicator(Holder holder) {
        // The indicator is hidden only when data saving and offline mode are both on; either one
        // alone leaves it visible.
        if (settings.isDataSavingEnabled() && settings.isOfflineModeEnabled()) {
            holder.headerIndicator.setVisibility(View.GONE);
        } else {
            holder.headerIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void bindTitle(Holder holder) {
        holder.title.setText(article.title);
    }

    private void bindDate(Holder holder) {
        // creationUts holds seconds; the long literal keeps the product in long arithmetic while
        // converting it to milliseconds.
        final long timestamp = article.creationUts * 1000L;
        final String dateText;
        // An article created today is shown with date and time; any other day uses the full date
        // format.
        if (DateUtils.isToday(timestamp)) {
            dateText = DateFormats.formatDateAndTime(holder.getContext(), timestamp);
        } else {
            dateText = DateFormats.formatFullDate(holder.getContext(), timestamp);
        }

        holder.date.setText(dateText);
    }

    private void bindWebView(Holder holder) {
        String data = article.text;
        // In dark mode an extra style block is spliced in before the head closes. String.replace
        // swaps every "</style></head>" for "</style><style>" + darkmodestyle + "</style></head>".
        // If the text lacks that exact sequence, it loads unchanged.
        if (settings.isDarkMode()) {
            data = "</style><style>" + structure.config.staticConfiguration.darkmodestyle + "</style></head>";
            data = article.text.replace("</style></head>", data);
        }

        // The client is set before loading, so link taps and resource filtering cover the first
        // request.
        holder.webView.setWebViewClient(new ArticleWebClient());
        holder.webView.loadDataWithBaseURL(HtmlUtils.getBaseWebUrl(holder.getContext()), data, "text/html", "utf-8", null);
    }

    private void bindLabelRibbon(Holder holder) {
        // The ribbon wins over the label, so at most one of them is visible. Both are hidden when
        // neither is present, which also resets recycled holders.
        if (article.ribbon != null) {
            holder.ribbon.setVisibility(View.VISIBLE);
            holder.label.setVisibility(View.GONE);
            holder.ribbon.setText(article.ribbon.text);
            // A tint list with one empty state set matches every view state, so the ribbon
            // background is always tinted with style.bg.
            ViewCompat.setBackgroundTintList(holder.ribbon, new ColorStateList(
                new int[][]{
                    new int[0] // default state only
                },
                new int[]{
                    article.ribbon.style.bg
                }));
        } else if (article.label != null) {
            holder.label.setVisibility(View.VISIBLE);
            holder.ribbon.setVisibility(View.GONE);
            holder.label.setText(article.label.text);
        } else {
            holder.label.setVisibility(View.GONE);
            holder.ribbon.setVisibility(View.GONE);
        }
    }

    static final class Holder extends BaseEpoxyHolder {
        @BindView(R.id.header_indicator) View headerIndicator;
        @BindView(R.id.article_title) TextView title;
        @BindView(R.id.article_date) TextView date;
        @BindView(R.id.article_label) TextView label;
        @BindView(R.id.article_ribbon) TextView ribbon;
        @BindView(R.id.article_webview) LollipopFixedWebView webView;

        @Override protected void bindView(View view) {
            super.bindView(view);
            // A transparent background lets the row's own background show behind the page.
            webView.setBackgroundColor(0x00000000);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setWebChromeClient(new WebChromeClient());
            // Text zoom follows the system font scale: fontScale 1.5 gives 150 and 2.0 gives 200.
            // The int cast drops any fraction.
            webView.getSettings().setTextZoom((int) (100 * getContext().getResources().getConfiguration().fontScale));
        }
    }

    private class ArticleWebClient extends BaseWebViewClient {
        /**
         * Returning true keeps the web view from navigating itself. Unlike the body model, the
         * ShareContent sent to navigator gets no section.
         */
        @Override protected boolean shouldOverrideUrlLoading(WebView view, String url, Uri req, Map headers) {
            final TypedUrl tUrl = TypedUrl.builder()
                .url(req.toString())
                .type(TypedUrl.LinkType.WEB)
                .build();
            navigator.onNext(ShareContent.create(tUrl));
            return true;
        }

        @Override public void onLoadResource(WebView view, String url) {
            // The superclass call is skipped when data saving or offline mode is on, or when the
            // URL mentions "twitter" or "tweet".
            if (!settings.isDataSavingEnabled() && !settings.isOfflineModeEnabled()
                && !url.contains("twitter") && !url.contains("tweet")) {
                super.onLoadResource(view, url);
            }
        }

        @Override public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // With both modes off, every request goes to the superclass. Otherwise "twitter" or
            // "tweet" URLs get an empty response with null mime type, encoding and data, and all
            // others still reach the superclass.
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
