/** Stand-in for the ad-quality SDK's holder of an Ad Manager interstitial (not served by the registry). */
package com.appharbr.sdk.engine.mediators.gam.interstitial;

public class AHGamInterstitialAd {
}
