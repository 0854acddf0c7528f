/*
 * Builds an AdMarkupData for MyTarget interstitials, loads it from the params' ad view and swaps
 * it in as the ad view. It returns MyTargetInterstitialAdapter for JSON markup and
 * MyTargetInterstitialAdapter2 otherwise.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class MyTargetAdapterFactory {
    fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler2 {
        // The as? cast passes null when the registered config is not an InterstitialConfig2.
        val uiContainer = AdMarkupData(AdFormat.INTERSTITIAL, AdSdkRegistry.getInstance()
            .getAdConfig(AdSdk.MYTARGET, AdFormat.INTERSTITIAL) as? InterstitialConfig2
        )
        uiContainer.loadFromAdView(WeakReference(adNetworkParams.adView))

        adNetworkParams.adView = uiContainer

        val adapter = if (uiContainer.isJsonType) {
            MyTargetInterstitialAdapter(adNetworkParams)
        } else {
                                 MyTargetInterstitialAdapter2(adNetworkParams)
        }
        return adapter
    }
}
