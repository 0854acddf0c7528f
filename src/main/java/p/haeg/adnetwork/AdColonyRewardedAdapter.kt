/*
 * Integrates AdColony rewarded ads: it loads the AdColony rewarded config from AdSdkRegistry,
 * builds an AdColonyRewardedDataHandler as the ad handler, and reports the ad as not verified at
 * load because validation waits for display. When the ad is shown, it pulls the
 * AdColonyInterstitial out of the ad object by reflection and polls it with DynamicPoller until a
 * WebView can be taken out or the timeout ends. A found WebView goes to webViewHandler, and a
 * failed search is logged with how long it took. The config must be loaded before loadAd or
 * onAdShown read it.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.adcolony.sdk.AdColonyInterstitial
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class AdColonyRewardedAdapter(adNetworkParams: AdNetworkParams) :
    BaseFullScreenAdNetwork(
        adNetworkParams,
        buildParams(adNetworkParams),
        false
    ) {

    /**
     * Assigned only by loadConfig; loadAd and onAdShown read it, and reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var config: RewardedAdData2

    init {
        // Runs before prepareAd so config is already set when the ad handler and creative id
        // extractor are built.
        loadConfig()
        prepareAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun onAdLoaded(ad: Any?) {
        // The safe call means nothing is reported when adSdkConfig is null.
        params().adSdkConfig?.reportAdNotVerified(
            params().mediatorExtraData.adObject,
            AdFormat.REWARDED,
            AdSdk.ADCOLONY,
            params().mediatorExtraData.adUnitId,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            params().tracker,
            params().listener
        )
    }

    private fun loadConfig() {
        config =
            AdSdkRegistry.getInstance().getConfig(
                AdSdk.ADCOLONY,
                AdFormat.REWARDED
            ) as RewardedAdData2
    }

    /**
     * The display activity list is null when featureManager() or its config is null; the
     * CreativeIdExtractor shares this adapter's config.
     */
    override fun loadAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        adHandler = AdColonyRewardedDataHandler(
            adView, featureManager()?.config?.displayActivityClassNameList,
            mediatorExtraData = mediatorExtraData,
            CreativeIdExtractor(
                AdObjectType.ADCOLONY_REWARDED_DATA,
                config
            ),
            eventBus()
        )
    }

    override fun release() {
        adHandler.release()
    }

    override fun onAdShown(ad: Any?) {
        super.onAdShown(ad)
        // The reflection path comes from config.obj; if nothing is found, interstitial is null and
        // no polling starts.
        val interstitial =
            ReflectionUtils.extract<AdColonyInterstitial>(
                clazz = AdColonyInterstitial::class.java,
                from = ad,
                path = config.obj.getMd()
            )

        interstitial?.let {
            // Kept so a failure report can give the elapsed time.
            val startTime = System.currentTimeMillis()
            // Delay, timeout and backoff multiplier all come from config.dpcConfig.
            DynamicPoller.startPolling(
                config = PollerConfig(
                    initialDelay = config.dpcConfig.getInitialDelayMS(),
                    maxDuration = config.dpcConfig.getTimeoutMS(),
                    delayMultiplier = config.dpcConfig.getDelayMultiplayer(),
                    scope = params().scope,
                    adapterName = AdColonyRewardedAdapter::class.java.simpleName,
                    loggerName = "Adcolony Webview"
                ),
                pollingFunction = {
                    ReflectionUtils.extractByType(
                        AdObjectType.ADCOLONY_REWARDED_WEBVIEW,
                        WebView::class.java,
                        interstitial,
                        md = config.wv.getMd()
                    )
                },
                onSuccess = {
                    if (it != null) {
                        webViewHandler.onWebViewFound(it)
                    } else {
                        // A null result means polling ended without a WebView; for example, a
                        // start at 1000 ms and an end at 3500 ms logs 2500.
                        extractionReporter().logExtractionFailure(
                            interstitial,
                            config.wv.getMd().toInt(),
                            AdColonyRewardedAdapter::class.java,
                            "onAdDisplayed",
                            System.currentTimeMillis() - startTime
                        )
                    }
                }
            )
        }
    }

    companion object {

        /**
         * Lives in the companion because it is evaluated in the superclass constructor call,
         * before any instance exists.
         */
        fun buildParams(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.ADCOLONY,
                    classNamesList = listOf("com.adcolony.sdk.AdColonyInterstitialActivity"),
                    adType = AdFormat.REWARDED,
                    bId = adNetworkParams.mediatorExtraData.mediatorSdk,
                    unitId = adNetworkParams.mediatorExtraData.adUnitId,
                )
            )
        }
    }
}
