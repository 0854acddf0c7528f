/*
 * Shows the about screen. The current language's about text is rendered as HTML in a WebView,
 * followed by a line with the app version from the package manager. Both texts come from the
 * active translation, and right-to-left languages get an rtl wrapper.
 */
package com.quaralia.express.ui.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;
import com.quaralia.express.data.model.Language;

public class AboutActivity extends WithActionBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Language.Translation translation = QuaraliaApplication.application.getCurrentLanguage().getTranlation();
        WebView webView = (WebView) findViewById(R.id.webview_about);
        String aboutContent = "";
        // Only the value 1 counts as right-to-left; any other value renders the text without a
        // direction wrapper.
        if(QuaraliaApplication.application.getCurrentLanguage().getIsRTL() == 1){
            aboutContent = "<html dir=\"rtl\">"+translation.aboutContent+"</html>";
        }else{
            aboutContent = translation.aboutContent;
        }

        // Raw CRLF pairs would collapse to spaces in HTML, so each becomes a break tag. A text
        // "A\r\nB" shows on two lines.
        webView.loadDataWithBaseURL(null, aboutContent.replace("\r\n", "<br/>"), "text/html; charset=UTF-8", "UTF-8", null);
        TextView textApplicationVersion = (TextView) findViewById(R.id.tv_app_version);
        // The translated label and a space come before the version, so a versionName of 2.1 yields
        // "<label> 2.1".
        String textAppVersion = translation.appversion + " ";
        try {
            textAppVersion += this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version part falls back to a bundled string
            // resource.
            textAppVersion += this.getResources().getString(R.string.unknown_app_version);
        }
        textApplicationVersion.setText(textAppVersion);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, and the item is still passed on to the superclass.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
