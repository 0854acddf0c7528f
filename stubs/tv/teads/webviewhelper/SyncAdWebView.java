/** Stand-in for the Teads web view helper (not served by the registry): keeps the app's flags, injects nothing, so never calls onHelperReady. */
package tv.teads.webviewhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import tv.teads.sdk.AdOpportunityTrackerView;

public class SyncAdWebView {

    public interface Listener {
        void onHelperReady(ViewGroup slotContainer);
    }

    private boolean pageFinished;
    private boolean jsInjected;
    private View adView;

    public SyncAdWebView(Context context, WebView webView, Listener listener, String slotSelector, int slotMarginTop,
            int slotMarginBottom) {
    }

    public void setPageFinished(boolean finished) {
        pageFinished = finished;
    }

    public boolean isPageFinished() {
        return pageFinished;
    }

    public void injectJS() {
        jsInjected = true;
    }

    public boolean isJsInjected() {
        return jsInjected;
    }

    /** Whether the slot's ad has loaded; never here. */
    public boolean isPubLoaded() {
        return false;
    }

    public void contentUpdated() {
    }

    public void onConfigurationChanged() {
    }

    public void registerAdView(View view) {
        adView = view;
    }

    public void registerTrackerView(AdOpportunityTrackerView trackerView) {
    }

    public void updateSlot(float adRatio) {
    }

    public void closeAd() {
        adView = null;
    }

    public void clean() {
        adView = null;
        jsInjected = false;
    }
}
