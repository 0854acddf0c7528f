/** Stand-in for the older Google Mobile Ads listener of custom-rendered DFP ads (not served). */
package com.google.android.gms.ads.doubleclick;

public interface OnCustomRenderedAdLoadedListener {
    void onCustomRenderedAdLoaded(CustomRenderedAd ad);
}
