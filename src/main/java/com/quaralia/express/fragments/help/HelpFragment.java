/*
 * Shows HTML help content in a WebView. The content is set through setContent before the view is
 * created and is saved with the instance state, so a recreated fragment can still show it without
 * setContent being called again.
 */
package com.quaralia.express.fragments.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * A help page: html content shown in a web view.
 */
public class HelpFragment extends Fragment {

    /**
     * Both values are null until setContent runs or saved state is restored.
     */
    private String baseUrl;
    private String html;

    public void setContent(String baseUrl, String html) {
        this.baseUrl = baseUrl;
        this.html = html;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved values are only used when setContent has not already supplied content, so fresh
        // content wins over the saved copy.
        if (html == null && savedInstanceState != null) {
            baseUrl = savedInstanceState.getString("help_base_url");
            html = savedInstanceState.getString("help_html");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved even when null, so a restore of an empty fragment stays empty.
        outState.putString("help_base_url", baseUrl);
        outState.putString("help_html", html);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // With no HTML, the web view is returned blank.
        if (html != null) webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        return webView;
    }
}
