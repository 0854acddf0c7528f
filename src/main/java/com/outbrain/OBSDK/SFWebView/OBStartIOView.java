/*
 * Shows a Start.io Mrec banner inside this RelativeLayout. After setStartIoTag, tryToLoadAd3
 * initializes StartAppSDK with that tag, and the SDK's completion callback calls postAddBanner.
 * That method moves to the main thread to create the Mrec, add it centered, attach a listener and
 * request an ad. The view is made visible only when an ad is received.
 */
package com.outbrain.OBSDK.SFWebView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppSDK;

import display.DisplayUtils;

import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.Objects;

/*
Native Start.io banner view: initializes the Start.io SDK, creates the Mrec and loads its ad.
*/
class OBStartIOView extends RelativeLayout {
    private Mrec mrec;
    /**
     * Held weakly; if the context is collected before the SDK callback runs, no banner is created.
     */
    private final WeakReference contextRef;
    /**
     * Null until setStartIoTag is called; it is passed to StartAppSDK.initParams and compared
     * against the test tag.
     */
    private String startIoTag = null;

    public OBStartIOView(Context context) {
        super(context);
        Log.i("OBSDK-startIO", "start.io init OBStartIOView");
        contextRef = new WeakReference<>(context);
    }

    // the SDK callback may run on another thread, so the banner is added on the main thread
    private void postAddBanner() {
        new Handler(Looper.getMainLooper()).post(this::addBannerAndLoadAd);
    }

    private void addBannerAndLoadAd() {
        // use the stored context to create the banner
        Context ctx = (Context) contextRef.get();

        if (ctx == null) {
            Log.e("OBSDK-startIO", "start.io addBannerAndLoadAd ctx is null");
            return;
        }

        // An Activity context goes to the Activity constructor of Mrec; any other context uses the
        // Context constructor.
        if (ctx instanceof Activity) {
            Log.i("OBSDK-startIO", "start.io addBannerAndLoadAd option 1");
            Activity activity = (Activity) ctx;
            mrec = new Mrec(activity);

        } else {
            Log.i("OBSDK-startIO", "start.io addBannerAndLoadAd option 2");
            mrec = new Mrec(ctx);
        }

        // Set width to match parent and wrap content height by default
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);

        // 54dp bottom margin
        params1.setMargins(0, 0, 0, DisplayUtils.dpToPx(getContext(), 54));

        // Add the banner to the RelativeLayout
        this.addView(mrec, params1);

        // Attached before loadAd, so the result of this request reaches the listener.
        attachBannerListener(mrec);

        // Request an ad for the banner
        Log.i("OBSDK-startIO", "start.io - startAppBanner.loadAd()");
        mrec.loadAd();
    }

    private void attachBannerListener(Mrec banner) {
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                Log.i("OBSDK-startIO", "start.io onReceiveAd");
                // post queues makeVisible on this view's UI thread rather than running it in the
                // callback.
                post(this::makeVisible);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                // Failures are only logged; the view keeps whatever visibility it had.
                Log.i("OBSDK-startIO", "start.io onFailedToReceiveAd: " + banner.getErrorMessage());
            }

            @Override
            public void onClick(View view) {
                Log.i("OBSDK-startIO", "start.io onClick");
            }

            @Override
            public void onImpression(View view) {
                Log.i("OBSDK-startIO", "start.io onImpression");
            }

            private void makeVisible() {
                setVisibility(VISIBLE);
            }
        });
    }

    public void setStartIoTag(String tag) {
        this.startIoTag = tag;
    }

    protected void tryToLoadAd3() {
        try{
            Context ctx = (Context) contextRef.get();
            if (ctx == null) {
                Log.e("OBSDK-startIO", "start.io - tryToLoadAd() - context is null.");
                Logger.getInstance().e("start.io - tryToLoadAd() - context is null.");
                return;
            }

            Log.i("OBSDK-startIO", "start.io StartAppSDK.tryToLoadAd(): startIOtag: " + startIoTag);

            // check for testing purpose
            if (Objects.equals(startIoTag, "YOUR_STARTIO_TEST_APP_ID")) {
                Log.i("OBSDK-startIO", "start.io StartAppSDK.tryToLoadAd(): Samplecorp's test tag - enable testMode");
                StartAppSDK.setTestAdsEnabled(true);
            }

            StartAppSDK.initParams(ctx, startIoTag)
                    .setCallback(new Runnable() { // Set the callback
                        @Override
                        public void run() {
                            postAddBanner();
                        }
                    })
                    .init(); // Initialize the SDK
        } catch (Exception e) {
            String errMsg = "OBStartIOView - tryToLoadAd() - " + e.getLocalizedMessage();
            Log.e("OBSDK-startIO", errMsg);
            Logger.getInstance().e(errMsg);
        }
    }
}
