/** Stand-in for the Outbrain smart-feed widget view (not served by the registry): an empty frame that loads nothing. */
package com.outbrain.OBSDK.SFWebView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class SFWebViewWidget extends FrameLayout {

    /** Gets the URL of a recommendation the user tapped. */
    public interface ClickListener {
        void onUrlClick(String url);
    }

    private ClickListener clickListener;

    public SFWebViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSfWebViewClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /** Keeps nothing: there is no feed to load here. */
    public void init(ViewGroup scrollContainer, String url, String widgetId, int widgetIndex, String installationKey,
            boolean darkMode) {
    }

    /** Does nothing here: there is no feed whose sequence to follow. */
    void H(int seqId) {
    }

    /** Loads nothing: there is no widget to fetch. */
    protected void L(String wId, Context ctx) {
    }

    /** The widget's web view; there is none here. */
    public WebView getWebView() {
        return null;
    }
}
