/** Stand-in for the old AdMob SDK's DFP banner view (the pre-Play-services jar, not served by any registry): an empty view whose loads report no fill. */
package com.google.ads.doubleclick;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AppEventListener;

public class DfpAdView extends View implements Ad {

    private AdListener adListener;
    private boolean destroyed;

    public DfpAdView(Activity activity, AdSize[] adSizes, String adUnitId) {
        super(activity);
    }

    public DfpAdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAppEventListener(AppEventListener listener) {
    }

    /** There is no ad server: the listener hears a no-fill failure on the main thread. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null && !destroyed) {
                adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
            }
        });
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public void destroy() {
        destroyed = true;
    }
}
