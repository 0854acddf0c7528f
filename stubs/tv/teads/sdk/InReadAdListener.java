/** Stand-in for the Teads ad SDK's in-read listener (not served by the registry). */
package tv.teads.sdk;

import tv.teads.sdk.renderer.InReadAdView;

public interface InReadAdListener {

    void onAdReceived(InReadAdView adView, AdRatio adRatio);

    void onAdImpression();

    void onAdClicked();

    void adOpportunityTrackerView(AdOpportunityTrackerView trackerView);

    void onAdError(int errorCode, String errorMessage);

    void onAdClosed();

    void onAdCollapsedFromFullscreen();

    void onAdExpandedToFullscreen();

    void onAdRatioUpdate(AdRatio adRatio);

    void onFailToReceiveAd(String errorMessage);
}
