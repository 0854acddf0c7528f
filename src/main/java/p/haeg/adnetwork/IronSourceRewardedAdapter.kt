/*
 * Wraps IronSource rewarded ads and reports their web view to the JS extraction pipeline.
 * Construction reads the rewarded config from the registry and then wraps the ad object. Both the
 * display path (onActivityAttached) and the load path (onAdLoaded) go through reportWebViewEvent.
 * That method gives the web view extractor the ad object, the config's md value and jsWrapperFlow.
 * Only the load path passes a callback, and that callback asks the ad SDK config to validate the
 * ad. reset only re-reads the config.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class IronSourceRewardedAdapter(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter3(
        adNetworkParams,
        createAdParams(adNetworkParams),
        false
    ) {

    /**
     * Read by reportWebViewEvent for the md value. It is replaced on every call to
     * loadRewardedConfig, including each reset.
     */
    private var rewardedConfig: RewardedConfigHolder? = null

    companion object {
        /**
         * Kept in the companion so it can be called in the superclass constructor arguments,
         * before any instance member exists. No audio track fetcher is set for this format.
         */
        fun createAdParams(adNetworkParams: AdNetworkParams) =
            FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                adSdk = AdSdk.IRONSOURCE,
                displayActivityClassNameList = AdSdkResolver.activityClassNames,
                adFormat = AdFormat.REWARDED,
                mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                audioTrackFetcher = null
            ).let { FeatureManager(it) }
    }

    /**
     * The config is loaded before the ad is wrapped, so it is already in place when the first web
     * view event is reported.
     */
    init {
        loadRewardedConfig()
        loadAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData)
    }

    override fun loadAd(obj: Any?, data: MediatorExtraData?) {
        // If building the wrapper throws, the exception is only logged and adWrapper keeps its
        // previous value. A meta data extractor of another type is passed as null because of the
        // safe cast.
        try {
            adWrapper =
                AdWrapper(
                    obj,
                    adSdk,
                    data,
                    eventBus,
                    params.metaDataExtractor as? AdNetworkAdapterBase<Any>,
                    params.isVisible
                )
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onActivityAttached(activity: Activity?) {
        super.onActivityAttached(activity)
        // No callback is passed here, so displaying the ad reports the web view but does not
        // trigger validation.
        activity?.let { reportWebViewEvent(it, "onAdDisplayed") }
    }

    /**
     * Only the config is refreshed; the existing adWrapper is left as it is.
     */
    override fun reset() {
        loadRewardedConfig()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(obj: Any?) {
        super.onAdLoaded(obj)
        try {
            // A null ad object skips web view reporting, and so skips validation too.
            obj?.let {
                // Validation is reported once the ad's web view has been found
                reportWebViewEvent(obj, "onAdLoaded") { webView ->
                    params.adSdkConfig?.validateAd(
                        params.mediatorExtraData.adView,
                        AdFormat.REWARDED,
                        AdSdk.IRONSOURCE,
                        params.mediatorExtraData.adUnitId,
                        DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
                        params.tracker,
                        params.listener
                    )
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    fun loadRewardedConfig() {
        rewardedConfig = AdSdkRegistry.getInstance().getConfig(
            AdSdk.IRONSOURCE,
            AdFormat.REWARDED
        ) as RewardedConfigHolder
    }

    /**
     * Builds JsExtractorParams from the scope, the IronSource rewarded web view type, the ad
     * object, md and jsWrapperFlow, then runs the web view extractor. eventName tags the event,
     * and callbackOnce is forwarded unchanged.
     */
    fun reportWebViewEvent(
        obj: Any,
        eventName: String,
        callbackOnce: ((WebView) -> Unit)? = null
    ) {
        val adObjectType = AdObjectType.IRONSOURCE_REWARDED_WEBVIEW
        // md depends on adWrapper's mediator SDK. It falls back to 0 when no config or no
        // webViewConfig is loaded.
        var md = rewardedConfig?.webViewConfig?.getActualMd(adWrapper.mediatorSdk, AdFormat.REWARDED)
        webViewExtractor.extract(
            JsExtractorParams(
                params.scope,
                adObjectType,
                obj,
                md ?: 0,
                jsWrapperFlow,
                IronSourceRewardedAdapter::class.java,
                eventName,
                callbackOnce
            )
        )
    }

}
