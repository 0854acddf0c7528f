/** Stand-in for the old AdMob SDK's DFP interstitial (the pre-Play-services jar, not served by any registry): its loads report no fill and it shows nothing. */
package com.google.ads.doubleclick;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

public class DfpInterstitialAd implements Ad {

    private AdListener adListener;

    public DfpInterstitialAd(Activity activity, String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** There is no ad server: the listener hears a no-fill failure on the main thread. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
            }
        });
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
