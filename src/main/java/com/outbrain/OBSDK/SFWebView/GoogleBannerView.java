/*
 * Shows a Google Ad Manager inline adaptive banner over a hosting WebView and reports the banner's
 * lifecycle to the page's JavaScript. tryToLoadAd2 proceeds at most once: it sizes and anchors
 * this view inside a RelativeLayout, then a background thread initializes MobileAds and posts
 * createAndLoadAd to the main thread. createAndLoadAd builds the ad view, picks its width and
 * height, and attaches a listener whose callbacks call dispatchEvent, which evaluates an
 * OBBridgeCommunicator call in the WebView. The context and WebView are held weakly, and the
 * widgetIdx stored at load time tags every event payload.
 */
package com.outbrain.OBSDK.SFWebView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;

import display.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/*
Native Google Mobile Ads banner placed relative to a WebView widget.
Ad events are reported back to the page through the JS bridge.
*/

class GoogleBannerView extends FrameLayout {
    // event names dispatched to the web bridge
    final String eventAdLoaded = "onNativeGoogleAdsAdLoaded";
    final String eventLoadFailed = "onNativeGoogleAdsLoadFailed";
    final String eventAdImpression = "onNativeGoogleAdsAdImpression";
    final String eventAdClick = "onNativeGoogleAdsAdClick";

    // envelope keys
    final String heightKey = "height";
    final String widgetIdxKey = "widgetIdx";
    final String reasonKey = "reason";

    /**
     * Set by the first tryToLoadAd2 call that has a context; getAndSet makes every later call, on
     * any thread, return early.
     */
    private final AtomicBoolean loadStarted = new AtomicBoolean(false);
    private AdManagerAdView adManagerView;
    /**
     * Read when createAndLoadAd builds the ad view, so setAdUnitId2 has to run before the load
     * begins.
     */
    private String adUnitId = null;
    /**
     * Held weakly so this view does not keep the context or WebView alive; each get() may return
     * null once they are collected.
     */
    private final WeakReference contextRef;
    private final WeakReference webViewRef;
    /**
     * Copied in tryToLoadAd2 and included in the payload of every loaded, failed, click and
     * impression event.
     */
    private int widgetIdx;

    public GoogleBannerView(Context context, WebView webView) {
        super(context);
        Log.i("OBSDK-GMA", "Samplecorp init GoogleBannerView");
        contextRef = new WeakReference<>(context);
        webViewRef = new WeakReference<>(webView);
    }

    // Called when MobileAds finishes initializing; nothing to do here
    private static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void loadAdDelayed(Context context, int optWebViewWidth) {
        createAndLoadAd(context, optWebViewWidth);
    }

    private void initAndLoad(Context context, int optWebViewWidth) {
        MobileAds.initialize(context, GoogleBannerView::onMobileAdsInitialized);
        // MobileAds.initialize returns without waiting, so the ad load is posted to the main
        // looper right away rather than from the completion callback; it runs there because it
        // creates views.
        new Handler(Looper.getMainLooper()).post(() -> loadAdDelayed(context, optWebViewWidth));
    }

    private void createAndLoadAd(Context context, int viewPortWidth2) {
        adManagerView = new AdManagerAdView(context);
        adManagerView.setAdUnitId(adUnitId);

        // Device width in dp is the fallback ad width
        DisplayMetrics bc = this.getResources().getDisplayMetrics();
        int screenWidth = bc.widthPixels;
        int adWidthInDp = DisplayUtils.pxToDp(getContext(), screenWidth);
        int adWidth2 = adWidthInDp;

        // If a viewport width is provided, use it as the ad width
        if (viewPortWidth2 > 0) {
            adWidth2 = viewPortWidth2;
        }

        // Maximum height is about 5/6 of the width
        int adHeight2 = (int) (adWidth2 * 0.8333333);

        Log.i("OBSDK-GMA", "getInlineAdaptiveBannerAdSize adWidth: " + viewPortWidth2);
        Log.i("OBSDK-GMA", "getInlineAdaptiveBannerAdSize deviceWidthInDp: " + adWidthInDp);
        Log.i("OBSDK-GMA", "getInlineAdaptiveBannerAdSize adSizeWidth: " + adWidth2);

        // The inline adaptive size keeps the given width and treats adHeight2 as a maximum height;
        // the height actually served is read back in onAdLoaded.
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth2, adHeight2);
        Log.i("OBSDK-GMA", "getInlineAdaptiveBannerAdSize ad size: " + adSize);

        adManagerView.setAdSize(adSize);

        LayoutParams adLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        adManagerView.setLayoutParams(adLayoutParams);
        // Clears any earlier ad view, so repeated calls leave only the newest one in this frame.
        removeAllViews();
        this.addView(adManagerView);

        // Set ad listener
        adManagerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("OBSDK-GMA", "Google Ad loaded successfully.");
                setVisibility(VISIBLE);
                JSONObject payload = new JSONObject();

                AdSize adSize = adManagerView.getAdSize();
                // Without a size, nothing is resized and no loaded event is sent, although the
                // view has already been made visible.
                if (adSize != null) {
                    int adHeightDp = adSize.getHeight();
                    int adWidthDp = adSize.getWidth();

                    WebView wv = (WebView) webViewRef.get();
                    int wvWidth = wv != null ? wv.getWidth() : 0;

                    int adHeightPx = DisplayUtils.dpToPx(adManagerView.getContext(), adHeightDp);
                    int adWidthPx = DisplayUtils.dpToPx(adManagerView.getContext(), adWidthDp);

                    // Assumes the parent is a RelativeLayout, as tryToLoadAd2 does; the height is
                    // set here in px and applied later on the UI thread.
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) (getLayoutParams());
                    p.height = adHeightPx;

                    Log.i("OBSDK-GMA", "Ad size in DP: " + adWidthDp + "x" + adHeightDp);
                    Log.i("OBSDK-GMA", "Ad size in Px: " + adWidthPx + "x" + adHeightPx);
                    Log.i("OBSDK-GMA", "WebView width DP: " + DisplayUtils.pxToDp(adManagerView.getContext(), wvWidth));
                    Log.i("OBSDK-GMA", "WebView width PX: " + wvWidth);

                    DisplayUtils.runOnUiThread((Context) contextRef.get(), () -> applyLayoutParams(p));

                    try {
                        // The page receives the height in dp, not the px value used for the
                        // layout.
                        payload.put(heightKey, adHeightDp);
                        payload.put(widgetIdxKey, widgetIdx);
                        dispatchEvent(eventAdLoaded, payload);
                    } catch (JSONException e) {
                        Log.e("OBSDK-GMA", "onAdLoaded: " + e.getLocalizedMessage());
                    }
                }
            }

            private void applyLayoutParams(RelativeLayout.LayoutParams p) {
                setLayoutParams(p);
                requestLayout();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // The failure message is forwarded as reason; this view's visibility is not
                // changed here.
                Log.e("OBSDK-GMA", "Google Ad failed to load: " + adError.getMessage());
                JSONObject payload = new JSONObject();
                try {
                    payload.put(widgetIdxKey, widgetIdx);
                    payload.put(reasonKey, adError.getMessage());
                    dispatchEvent(eventLoadFailed, payload);
                } catch (JSONException e) {
                    Log.e("OBSDK-GMA", "onAdFailedToLoad: " + e.getLocalizedMessage());
                }
            }


            @Override
            public void onAdOpened() {
                Log.i("OBSDK-GMA", "Google Ad opened.");
            }

            @Override
            public void onAdClicked() {
                Log.i("OBSDK-GMA", "Google Ad clicked.");
                JSONObject payload = new JSONObject();
                try {
                    payload.put(widgetIdxKey, widgetIdx);
                    dispatchEvent(eventAdClick, payload);
                } catch (JSONException e) {
                    Log.e("OBSDK-GMA", "onAdClicked: " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onAdClosed() {
                Log.i("OBSDK-GMA", "Google Ad closed.");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.i("OBSDK-GMA", "Google Ad impression.");
                JSONObject payload = new JSONObject();
                try {
                    payload.put(widgetIdxKey, widgetIdx);
                    dispatchEvent(eventAdImpression, payload);
                } catch (JSONException e) {
                    Log.e("OBSDK-GMA", "onAdImpression: " + e.getLocalizedMessage());
                }
            }
        });

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        boolean isTest = adRequest.isTestDevice(this.getContext());
        Log.i("OBSDK-GMA", "Test device hash: " + isTest);

        // Initiate a generic request to load it with an ad
        Log.i("OBSDK-GMA", "GoogleBannerView - loadAd()");
        adManagerView.loadAd(adRequest);
    }


    private void dispatchEvent(String event, JSONObject payload) {
        // The event name is inserted between quotes as-is, and the payload as its JSON text, e.g.
        // {"event":"onNativeGoogleAdsAdClick","payload":{"widgetIdx":2}}.
        final String js = "OBBridgeCommunicator.bridgeEventsDispatcher({\"event\":\"" + event + "\",\"payload\":" + payload.toString() + "});";

        DisplayUtils.runOnUiThread((Context) contextRef.get(), new Runnable() {
            @Override
            public void run() {
                WebView webView = (WebView) webViewRef.get();
                // The WebView is read again on the UI thread; if it has been collected, the event
                // is dropped without notice.
                if (webView != null) {
                    Log.i("OBSDK-GMA", "reportGoogleAdEvent - JS: " + js);
                    // A null callback means the script's return value is ignored.
                    webView.evaluateJavascript(js, null);
                }
            }
        });
    }

    // Sets the top margin from an offset given in dp

    protected void setTopOffset(int offsetPx) {
        // When no layout params are set yet, the call changes nothing.
        int offsetPxP = DisplayUtils.dpToPx(getContext(), offsetPx);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        if (lp != null) {
            lp.topMargin = offsetPxP;
            setLayoutParams(lp);
        }
    }

    public void setAdUnitId2(String adUnitId2) {
        adUnitId = adUnitId2;
    }

    /**
     * The offset and viewport height arrive in dp and are converted to px; the viewport width
     * stays in dp and is passed to createAndLoadAd as the ad width.
     */
    protected void tryToLoadAd2(int offsetPx, int viewPortWidth, int viewPortHeight, int widgetIdx2) {
        // if the load already started, let's skip it
        Context vContext = (Context) this.contextRef.get();
        // Checked before loadStarted, so a call made without a context does not use up the single
        // allowed load.
        if (vContext == null) {
            Log.e("OBSDK-GMA", "GoogleBannerView is missing ctx");
            return;
        }
        if (loadStarted.getAndSet(true)) {
            Log.i("OBSDK-GMA", "tryToLoadAd() already called");
            return;
        }
        widgetIdx = widgetIdx2;
        // 1. Set the pre-allocated height, its offset and widgetId
        int adHeightPx2 = DisplayUtils.dpToPx(getContext(), viewPortHeight);
        int offsetPx2 = DisplayUtils.dpToPx(getContext(), offsetPx);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.height = adHeightPx2;

        // 2. Set top margin. Input param is dp; converted to px above.
        int px = offsetPx2;


        // Anchor to the top of the hosting WebView when it is still available
        if (webViewRef.get() != null) {
            // Aligns this view's top edge with the WebView's top, so topMargin acts as an offset
            // from it; without the WebView, neither the rule nor the margin is set.
            params.addRule(RelativeLayout.ALIGN_TOP, ((WebView) webViewRef.get()).getId());
            params.topMargin = px;
        }
        setLayoutParams(params);

        // 3. Init and load GMA on a background thread
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
        // An empty request configuration is installed before initialization, replacing any earlier
        // global one.
        MobileAds.setRequestConfiguration(requestConfiguration);
        // Initialization runs off the main thread; initAndLoad then hands the ad load back to the
        // main looper.
        new Thread(() -> initAndLoad(vContext, viewPortWidth)).start();
    }


}
