/*
 * Shows an About page in a web view, built from localized text run through DateFormats plus the
 * installed version name, and lets the user reveal the device's Android ID through a debug toggle.
 * onCreate tracks the visit, inflates the layout, sets up the drawer and action bar, and loads the
 * page once. A tap on the toggle starts a permission chain: GET_ACCOUNTS is requested first, its
 * grant leads to a READ_PHONE_STATE request, and that grant leads to writing the ID into the debug
 * label. Each step is skipped when its permission is already held or the device is below M, so
 * older devices show the ID at once.
 */
package com.quaralia.express.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quaralia.express.R;
import com.quaralia.express.activity.base.ActivityKind;
import com.quaralia.express.activity.base.MenuBaseActivity;
import com.quaralia.express.model.Wor;
import com.quaralia.express.util.DateFormats;
import com.quaralia.express.view.actionbar.ActionBarHelper;

/**
 * Shows information about the application.
 */
public class AboutActivity extends MenuBaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView debugLabel;

    private final String pageKey = "about";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statsParams.trackPage(pageKey);

        setContentView(R.layout.activity_about_webview);
        setupDrawer();
        final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.spinner);

        ActionBarHelper actionBarHelper = new ActionBarHelper(this, this, mainLayout);
        actionBarHelper.setup().show();
        actionBarHelper.setTitle(Wor.ding().about.title);

        // Set before any content is loaded, so scripts in the About HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);

        debugLabel = (TextView) findViewById(R.id.debugLabel);
        ToggleButton debug = (ToggleButton)findViewById(R.id.debugButton);
        // The listener ignores whether the toggle is now on or off, so every click reruns the
        // check and may rewrite the label.
        debug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDebugToggled();
            }
        });

        loadAboutContent();

    }

    private void onDebugToggled() {
        // On devices below M this is always false, but the chain then falls through both request
        // methods to showDeviceId without asking.
        if(hasDeviceInfoPermissions()) {
            showDeviceId();
        } else {
            requestAccountsPermission();
        }
    }

    private boolean hasDeviceInfoPermissions() {
        // True only when both permissions are granted and the device runs M or later.
        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && isMarshmallowOrLater() &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED && isMarshmallowOrLater();
    }

    private void loadAboutContent() {
        // Stays empty if the package lookup throws, so the page then ends with a bare "Version ".
        String version = "";
        try {
            version = this.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(this.getApplicationContext().getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Never happens.
        }

        // For example, if DateFormats.format returns "Hi" and the version is "1.2", the page
        // becomes "<html>Hi<br/><br />Version 1.2</html>".
        String aboutHtml = "<html>"
                + DateFormats.format(Wor.ding().about.text)
                + "<br/><br />" + "Version " + version + "</html>";

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        String aboutUrl = null;
        if (aboutUrl != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
            });
            webView.loadUrl(aboutUrl);
        } else {
            // The HTML is passed in memory with base "baseurl" and an empty history URL, so
            // nothing is fetched and the spinner can be hidden at once.
            webView.loadDataWithBaseURL("baseurl", aboutHtml, "text/html", "utf-8", "");
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * First step of the chain, using request code 42, whose result handler goes on to ask for
     * READ_PHONE_STATE. It asks only on M or later and only while GET_ACCOUNTS is missing;
     * otherwise it goes straight on to the READ_PHONE_STATE step.
     */
    private void requestAccountsPermission() {
        if(ActivityCompat.checkSelfPermission(this,
                Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED && isMarshmallowOrLater()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                        new String[]{Manifest.permission.GET_ACCOUNTS},
                        42);
            }
        } else {
            requestPhoneStatePermission();
        }
    }

    /**
     * Second step of the chain, using request code 43, whose grant leads to showDeviceId; with
     * READ_PHONE_STATE already held, the ID is shown at once.
     */
    private void requestPhoneStatePermission() {
        if(ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && isMarshmallowOrLater()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        43);
            }
        } else {
            showDeviceId();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        switch (requestCode) {
            case 42: {
                // The flag is the AND of every entry, so one denial makes it false; an empty array
                // leaves it true, which the length check below rejects.
                boolean grantedResults = true;
                for(int result: grantResults) {
                    grantedResults &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (grantResults.length > 0
                        && grantedResults) {

                    requestPhoneStatePermission();
                }
                // A denial or empty result ends the chain here without feedback, and the label
                // keeps its old text.
                return;
            }
            case 43: {
                boolean grantedResults = true;
                for(int result: grantResults) {
                    grantedResults &= result == PackageManager.PERMISSION_GRANTED;
                }
                if (grantResults.length > 0
                        && grantedResults) {

                    // The READ_PHONE_STATE grant is the last step, so the ID is shown only after
                    // both requests succeed.
                    showDeviceId();
                }
                return;
            }
        }
    }

    private void showDeviceId() {
        // Settings.Secure.getString reads the ID through the content resolver, and the result
        // replaces whatever the debug label showed before.
        String androidId = Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID);
        debugLabel.setText(String.format("Thanks, send this ID to appsupport@support.example: %s", androidId));
    }

    private boolean isMarshmallowOrLater() {
        // M is API level 23, the release where runtime permission requests apply.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override public ActivityKind.MenuItem getMenuSection() {
        return ActivityKind.MenuItem.ABOUT_EURO;
    }
}
