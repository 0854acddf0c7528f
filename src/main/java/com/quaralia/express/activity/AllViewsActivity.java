/*
 * Shows the localized all-views concept text as a static page. onCreate tracks the visit under
 * "allviews", inflates the web view layout, sets up the drawer and an action bar titled from
 * Wor.ding(), enables JavaScript and then loads the content once. The HTML is built in memory, so
 * nothing is fetched over the network and the spinner is hidden straight after loading starts.
 */
package com.quaralia.express.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quaralia.express.R;
import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.activity.base.MenuBaseActivity;
import com.quaralia.express.model.Wor;
import com.quaralia.express.util.DateFormats;
import com.quaralia.express.view.actionbar.ActionBarHelper;

/**
 * Shows the AllViews' description and information
 */
public class AllViewsActivity extends MenuBaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    public final String pageKey = "allviews";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statsParams.trackPage(pageKey);

        setContentView(R.layout.activity_webview);
        setupDrawer();
        final View mainLayout = findViewById(R.id.main_layout);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.spinner);

        ActionBarHelper actionBarHelper = new ActionBarHelper(this, this, mainLayout);
        actionBarHelper.setup().show();
        actionBarHelper.setTitle(Wor.ding().allviewsconcept.title);

        webView.getSettings().setJavaScriptEnabled(true);
        loadConceptContent();
    }

    private void loadConceptContent() {
        // The content is passed through DateFormats.format and wrapped in bare html tags, with no
        // head or body.
        String html = "<html>"
                + DateFormats.format(Wor.ding().allviewsconcept.content)
                + "</html>";

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadDataWithBaseURL("http://localhost", html, "text/html", "utf-8", "");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public ActivityKind.MenuItem getMenuSection() {
        return ActivityKind.MenuItem.ALL_VIEWS;
    }

}
