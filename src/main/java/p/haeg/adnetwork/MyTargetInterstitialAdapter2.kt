/*
 * Integrates MyTarget interstitial ads: a companion-held interstitial config is read from
 * AdSdkRegistry when the companion first loads and again on every reset, and every instance shares
 * it. The constructor builds the network details, including a volume handler wrapping that config,
 * before the base class runs. Once an ad loads, bindAdData wraps it in MyTargetAdapter2, and
 * onDataReady starts polling for the ad's WebView through MyTargetWebViewFactory. onActivityReady
 * posts player-ready data only for video ads, and onAdLoaded reports the ad as validated on
 * display.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class MyTargetInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter3(adNetworkParams, createAdParams(adNetworkParams), false) {

    /**
     * Passes the ad view and mediator data to the base setup, with null for both remaining
     * arguments.
     */
    init {
        adNetworkParams.run {
            initAdView(adView, mediatorExtraData, null, null)
        }
    }

    /**
     * Posts ON_AD_PLAYER_DATA_READY with the activity only when the wrapper's extractor is
     * AdMarkupData reporting VIDEO; a null activity, missing wrapper, other extractor type or
     * non-video type posts nothing.
     */
    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        if (activity != null) {
            val adAdapter = adWrapper
            val ad = adAdapter?.getExtractor() as? AdMarkupData
            val type = ad?.getAdType()
            if (type != null) {
                if (type == AdMediaType.VIDEO) {
                    eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
                }
            }
        }
    }

    /**
     * Re-reads the shared config after the base reset, so later pollers and WebView factories use
     * the registry's current entry.
     */
    override fun onReset() {
        super.onReset()
        loadInterstitial()
    }

    // Polls for the ad's WebView and hands it to the ad data once it is found
    fun startPolling(adObject: Any?) {
        // Nothing is polled when the config is null or has no WebView poller settings; delay,
        // timeout and multiplier come from those settings, and the class's simple name fills both
        // name fields.
        interstitialAd?.getWebViewDynamicPoller()?.let {
            DynamicPoller.start(
                PollerConfig(
                    it.initialDelayMS,
                    it.timeoutMS,
                    it.delayMultiplayer,
                    adNetworkParams.scope,
                    MyTargetInterstitialAdapter2::class.java.simpleName,
                    MyTargetInterstitialAdapter2::class.java.simpleName
                ),
                MyTargetWebViewFactory(adObject),
                { webView: WebView -> adData.attachView(webView) }
            )
        }
    }

    /**
     * Reports with reason AD_VALIDATED_ON_DISPLAY; if eventReporter is null, only the base
     * handling runs.
     */
    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        adNetworkParams.eventReporter?.reportAd(
            adNetworkParams.mediatorExtraData.adView,
            AdFormat.INTERSTITIAL,
            AdSdk.MYTARGET,
            adNetworkParams.mediatorExtraData.adUnitId,
            DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY,
            adNetworkParams.ahListener,
            adNetworkParams.container
        )
    }

    /**
     * If either argument is null, no wrapper is built and any earlier adWrapper stays; the cast
     * throws if metaDataExtractor is not AdMarkupData.
     */
    override fun bindAdData(loadedAd: Any?, canvas: AdViewData?) {
        loadedAd ?: return
        canvas ?: return

        adNetworkParams.let {
            adWrapper = MyTargetAdapter2(
                loadedAd,
                adDetailsHolder?.config?.displayActivityClassNameList,
                AdFormat.INTERSTITIAL,
                canvas,
                it.metaDataExtractor as AdMarkupData,
                eventBus
            )
        }
    }

    /**
     * Polling starts only after the base handling and only for a non-null ad.
     */
    override fun onDataReady(loadedAd: Any?) {
        super.onDataReady(loadedAd)
        loadedAd?.let { startPolling(it) }
    }

    companion object {

        /**
         * Shared by all instances and also read by MyTargetWebViewFactory; null when the registry
         * has no entry or an entry of another type.
         */
        var interstitialAd: InterstitialConfig2? = null

        /**
         * Runs once when the companion is initialized, which happens before createAdParams is used
         * in the constructor, so buildAdContext sees a loaded value.
         */
        init {
            loadInterstitial()
        }

        fun loadInterstitial() {
            interstitialAd =
                AdSdkRegistry.getInstance()
                    .getAdNetworkConfig(AdSdk.MYTARGET, AdFormat.INTERSTITIAL)
                    as? InterstitialConfig2
        }

        /**
         * The MyTarget activity class name listed here later reaches the wrapper through
         * adDetailsHolder's displayActivityClassNameList.
         */
        fun createAdParams(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetailsHolder(
                ANDetailsHolder2(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.MYTARGET,
                    displayActivityClassNameList = listOf(
                        "com.my.target.common.MyTargetActivity"
                    ),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    adContext = buildAdContext(adNetworkParams),
                )
            )
        }

        /**
         * The handler receives whatever interstitialAd holds at construction; a later reload
         * assigns a new value to the field without passing it to handlers already built.
         */
        fun buildAdContext(adNetworkParams: AdNetworkParams): ExoPlayerVolumeHandler =
            ExoPlayerVolumeHandler(
                interstitialAd,
                PlayerParams(
                    adSdk = AdSdk.MYTARGET,
                    adFormat = AdFormat.INTERSTITIAL,
                    adMarkupType = AdMarkupType.MRAID,
                    scope = adNetworkParams.scope,
                    adObjectType = AdObjectType.UNCACHEABLE,
                    playerDispatcher = DefaultDispatchers.playerExtractor(),
                    adjustPlayer = DefaultDispatchers.callback(),
                    className = MyTargetInterstitialAdapter2::class.java.name,
                    PlayerConfigOwner.AD
                )
            )
    }
}
