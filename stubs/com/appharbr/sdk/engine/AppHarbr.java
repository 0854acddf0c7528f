/** Stand-in for the ad-quality SDK's entry point (not served by the registry): starts at once, watches nothing, blocks no ad. */
package com.appharbr.sdk.engine;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.appharbr.sdk.configuration.AHSdkConfiguration;
import com.appharbr.sdk.engine.listeners.AHIncidentListener;
import com.appharbr.sdk.engine.listeners.OnAppHarbrInitializationCompleteListener;
import com.appharbr.sdk.engine.mediators.gam.interstitial.AHGamInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public final class AppHarbr {

    private AppHarbr() {
    }

    public static void initialize(Context context, AHSdkConfiguration configuration,
            OnAppHarbrInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public static void addBannerView(AdSdk adSdk, View adView, AHIncidentListener listener) {
    }

    public static void addBannerView(AdSdk adSdk, View adView, Lifecycle lifecycle, AHIncidentListener listener) {
    }

    public static void removeBannerView(View adView) {
    }

    /** Watches nothing, so the app's own callback is handed back for the load. */
    public static AdManagerInterstitialAdLoadCallback addInterstitial(AdSdk adSdk, AHGamInterstitialAd interstitialAd,
            AdManagerInterstitialAdLoadCallback loadCallback, AHIncidentListener listener) {
        return loadCallback;
    }
}
