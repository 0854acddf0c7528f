/**
 * Stand-in for the Google Ad Manager banner view (its API part is not served by the registry). There is
 * no ad server: a load reports no fill, or, once a test has called {@link #setFill}, a plain grey
 * placeholder of the ad's size that reports itself loaded.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends FrameLayout {

    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private AdListener adListener;
    private boolean destroyed;
    private static boolean fill;

    /** Whether loads fill (a test's choice; no fill by default). */
    public static void setFill(boolean fill) {
        AdManagerAdView.fill = fill;
    }

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... sizes) {
        adSizes = sizes.clone();
    }

    public void setAdSize(AdSize size) {
        adSizes = new AdSize[]{size};
    }

    public AdSize getAdSize() {
        return adSizes.length > 0 ? adSizes[0] : null;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** The listener hears the outcome on the main thread. */
    public void loadAd(AdManagerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null || destroyed) {
                return;
            }
            if (fill) {
                View ad = new View(getContext());
                ad.setBackgroundColor(Color.GRAY);
                float density = getResources().getDisplayMetrics().density;
                AdSize size = getAdSize();
                addView(ad, new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No ad on this host"));
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
