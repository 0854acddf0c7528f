/** Stand-in for the older Google Mobile Ads DFP banner view (not served): an empty view that loads no ad. */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {

    private String adUnitId;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... sizes) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void setOnCustomRenderedAdLoadedListener(OnCustomRenderedAdLoadedListener listener) {
    }

    public void loadAd(PublisherAdRequest request) {
    }

    public void destroy() {
    }
}
