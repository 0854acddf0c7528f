/*
 * Handles BidMachine interstitial ads. Construction loads the BID_MACHINE interstitial config and
 * starts run with the ad view, and each reset reloads that config. When an ad loads, and again
 * when its activity is shown, dispatchWebViewEvent searches the ad object or the activity for a
 * WebView, up to a depth taken from the config, and tags the search with an event name. If the
 * load-time search finds no WebView, the ad is reported as not verified, to be validated on
 * display. onAdReady wraps the ad object in a BidMachineAdWrapper together with the display
 * activity list and the metadata extractor.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class BidMachineInterstitialAd(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter3(adNetworkParams, createDetailsHolder(adNetworkParams), false) {

    /**
     * The safe cast yields null when the registry has no config or returns one of another type;
     * the search depth then falls back to 0.
     */
    private var bidMachineConfig: AdNetworkConfig4? = null

    init {
        // The field is declared above this block, so its null initializer has already run;
        // declared below it, that initializer would overwrite the loaded config with null.
        reloadConfig()
        run(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }


    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        dispatchWebViewEvent(ad, "onAdLoaded") { view ->
            // No WebView was found for the loaded ad: report it to be validated on display instead
            if (view == null) {
                networkParams.notVerifiedReporter?.reportAdNotVerified(
                    networkParams.mediatorExtraData.adUnitId,
                    AdFormat.INTERSTITIAL,
                    AdSdk.BID_MACHINE,
                    networkParams.mediatorExtraData.mediatorSdkVersion,
                    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                    networkParams.adInfo,
                    networkParams.extras
                )
            }
        }
    }

    override fun onActivityShown(activity: Activity) {
        super.onActivityShown(activity)
        // Any WebView found here is ignored, because NoOpWebViewCallback only satisfies the
        // parameter; on display, only the event name is different.
        dispatchWebViewEvent(activity, "onAdDisplayed", NoOpWebViewCallback)
    }

    override fun onAdReady(adObject: Any?, extraData: MediatorExtraData?) {
        // A missing ad, missing extra data or a metadata extractor that is not a
        // VastMetaDataExtractor returns early and leaves adWrapper as it was.
        if (adObject == null) return
        if (extraData == null) return
        val adExtractor = networkParams.metaDataExtractor as? VastMetaDataExtractor ?: return
        // This is null when there is no holder or no config, and it is passed to the wrapper as
        // is.
        val blockedActivities = adHolder?.config?.displayActivityClassNameList
        val adFormat = AdFormat.INTERSTITIAL
        val eventDispatcher = this.eventDispatcher
        adWrapper = BidMachineAdWrapper(
            adObject,
            blockedActivities,
            adFormat,
            extraData,
            adExtractor,
            eventDispatcher
        )
    }


    override fun onReset() {
        super.onReset()
        reloadConfig()
    }

    private fun reloadConfig() {
        bidMachineConfig = AdSdkRegistry.getInstance().getConfig(AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL) as? AdNetworkConfig4
    }

    private fun dispatchWebViewEvent(adRef: Any?, eventName: String, webViewCallback: (WebView?) -> Unit) {
        if (adRef == null) return
        val jsExtractor = webViewExtractor()
        jsExtractor.extract(
            JsExtractorParams<Any, CreativeViewContainer>(
                params = networkParams.scope,
                adObjectType = AdObjectType.BID_MACHINE_INTERSTITIAL_WV,
                ad = adRef,
                expectedDepth = bidMachineConfig?.adNetworksDetails?.md ?: 0,
                typeDetector = jsWrapperFlow,
                rootClass = BidMachineInterstitialAd::class.java,
                eventName = eventName,
                onWebViewFound = webViewCallback
            )
        )
    }

    object NoOpWebViewCallback: (WebView?) -> Unit {
        override operator fun invoke(webView: WebView?) { }
    }

    companion object {
        /**
         * The superclass constructor arguments call this before any instance exists, so it can use
         * only the params it is given.
         */
        fun createDetailsHolder(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            val eventDispatcher = adNetworkParams.eventBus
            val sdkScope = adNetworkParams.scope
            val adSdk = AdSdk.BID_MACHINE
            // These are the full-screen activity class names that BidMachine ads are shown in;
            // they are stored as displayActivityClassNameList in the details.
            val displayActivityList = listOf(
                "com.explorestack.iab.mraid.MraidActivity",
                "io.bidmachine.rendering.ad.fullscreen.FullScreenActivity"
            )
            val adFormat = AdFormat.INTERSTITIAL
            val mediationId = adNetworkParams.mediatorExtraData.mediatorSdk
            val mediatorVersion = adNetworkParams.mediatorExtraData.mediatorSdkVersion
            val details = AdNetworkDetails(
                eventBus = eventDispatcher,
                scope = sdkScope,
                adSdk = adSdk,
                displayActivityClassNameList = displayActivityList,
                adFormat = adFormat,
                sdkType = mediationId,
                mediatorSdkVersion = mediatorVersion,
                null
            )
            return AdNetworkDetailsHolder(details = details)
        }
    }
}
