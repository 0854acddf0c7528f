/*
 * Shows an HTML content block inside a web view cell. Binding styles the markup for the app's
 * mode, font and scheme and loads it. The client set on each bind turns every link the page tries
 * to open into a ShareContent event on clickObserver. A link equal to the app-scheme URL built
 * from two string resources is sent as type OTHER, and any other as type WEB.
 */
package com.tellaria.android.application.page.model;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.tellaria.android.application.views.LollipopFixedWebView;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.Html;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import viewholder.BaseEpoxyHolder;

import reactive.UrlObserver;

import app.settings.AppSettings;

import app.ui.HtmlUtils;
import app.ui.ShareContent;
import app.ui.UiUtils;

import android.webkit.WebChromeClient;
import web.BaseWebViewClient;

import java.util.Map;

public abstract class WebViewModel extends EpoxyModelWithHolder {

    Html html;

    UrlObserver clickObserver;

    AppSettings configuration;

    AppStructure structure;

    private class UrlInterceptClient extends BaseWebViewClient {

        @Override
        protected boolean shouldOverrideUrlLoading(WebView view, String scheme, Uri uri, Map headers) {

            // Compared to the whole URI string, so any extra path or query makes it a WEB link.
            String didomiAppUrl = view.getContext().getString(R.string.scheme)
                    + view.getContext().getString(R.string.scheme_didomi);

            if (uri.toString().equals(didomiAppUrl)) {
                TypedUrl appUrl = TypedUrl.builder()
                        .url(didomiAppUrl)
                        .type(TypedUrl.LinkType.OTHER)
                        .build();

                clickObserver.onNext(ShareContent.create(appUrl));
            } else {
                TypedUrl webUrl = TypedUrl.builder()
                        .url(uri.toString())
                        .type(TypedUrl.LinkType.WEB)
                        .build();

                clickObserver.onNext(ShareContent.create(webUrl));
            }

            // Returns true for every URL after publishing it.
            return true;
        }
    }

    public void bindHolder(final Holder holder) {
        super.bind(holder);

        holder.itemView.setBackgroundColor(UiUtils.getColor(holder.getContext() , R.color.colorBg));

        // Each step works on the previous one's output: mode styles first, then the font, then
        // app-scheme rewriting.
        String formattedString = HtmlUtils.injectModeStyle(html.text, structure, configuration);
        formattedString = HtmlUtils.injectInterFont(formattedString);
        formattedString = HtmlUtils.replaceAppScheme(holder.getContext(), formattedString);


        holder.webView.setWebViewClient(new UrlInterceptClient());

        // The base URL lets relative links in the markup resolve against getBaseWebUrl.
        holder.webView.loadDataWithBaseURL(HtmlUtils.getBaseWebUrl(holder.getContext()), formattedString,
                "text/html", "utf-8", null);
    }

    @Override
    public void bind(Object holder) {
        bindHolder((Holder) holder);
    }

    static final class Holder extends BaseEpoxyHolder {

        @BindView(R.id.webview)
        LollipopFixedWebView webView;

        @Override
        protected void bindView(View view) {
            super.bindView(view);

            // 0 is transparent, so the colorBg set on the item view shows through.
            webView.setBackgroundColor(0);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setWebChromeClient(new WebChromeClient());
            // Text zoom follows the system font scale, e.g. a scale of 1.5 gives 150.
            webView.getSettings().setTextZoom((int) (getContext().getResources().getConfiguration().fontScale * 100));
        }
    }
}
