/*
 * Handles a Prebid rewarded VAST ad on top of BaseAdNetwork. The companion builds the network
 * details, including an ExoPlayer-based volume handler, before the base constructor runs, and init
 * then loads the Prebid rewarded config and starts the ad. On load, the config's WebView details
 * drive a reflection lookup whose WebView goes to webViewHandler. On display, the dialog details
 * locate the InterstitialVideo, and its events are posted on the event dispatcher. reset reloads
 * the config, so later lookups use the registry's current entry.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

class PrebidRewardedVastAdapter(
    adNetworkParams: AdNetworkParams
) : BaseAdNetwork(adNetworkParams, createDetailsHolder(adNetworkParams)) {

    companion object {
        /**
         * This lives in the companion because it runs while the base constructor's arguments are
         * evaluated, before the instance exists.
         */
        private fun createDetailsHolder(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            val details = AdNetworkDetails(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                adSdk = AdSdk.PREBID,
                displayActivityClassNameList = emptyList(),
                adFormat = AdFormat.REWARDED,
                mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                mediationUnitId = adNetworkParams.mediatorExtraData.mediationUnitId,
                volumeHandler = ExoPlayerVolumeHandler2(
                    playerParams = PlayerParams(
                        adSdk = AdSdk.PREBID,
                        adFormat = AdFormat.REWARDED,
                        adMarkupType = AdMarkupType.VAST,
                        scope = adNetworkParams.scope,
                        adObjectType = AdObjectType.PREBID_REWARDED_VAST_EXOPLAYER
                    )
                )
            )

            return AdNetworkDetailsHolder(details)
        }
    }

    /**
     * onAdLoaded and onAdDisplayed read this field, and both skip their lookups while it is null.
     */
    private var rewardedConfig: RewardedAdConfig2? = null

    /**
     * Property initializers and init blocks run in declaration order. rewardedConfig is declared
     * above, so its null initializer runs first and loadRewardedConfig then overwrites it.
     */
    init {
        loadRewardedConfig()
        initAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }


    override fun loadAd(adObject: Any?, config: AdViewData?) {
        // A new payload adapter replaces any earlier one on each load. Its JSON type is
        // REWARDED_AD_VAST, and it gets the winning-bid tracker and the mediator data passed in.
        adapter = PrebidBannerAdapter(
            payload = AdObjectWrapper(adObject),
            displayActivityClassNameList = getAdHolder()?.config?.displayActivityClassNameList,
            winningBidTracker = WinningBidTracker(getNetworkParams()),
            mediatorExtraData = config,
            adJsonType = AdJsonType.REWARDED_AD_VAST,
            eventDispatcher = getEventDispatcher()
        )
    }

    override fun reset() {
        // The base reset runs first, then the config is fetched again from the registry.
        super.reset()
        loadRewardedConfig()
    }

    /**
     * This format never asks the caller to wait.
     */
    override fun getVerificationStatus() = VerificationStatus.DO_NOT_WAIT

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onAdLoaded(adObject: Any?) {
        // The base handling runs before the WebView lookup. A missing config or missing WebView
        // details skips the reflection call.
        super.onAdLoaded(adObject)
        val webViewDetails = rewardedConfig?.details
        webViewDetails?.let { details ->
            ReflectionUtils.invokeReflection(
                type = AdObjectType.PREBID_REWARDED_VAST_WEBVIEW,
                clazz = WebView::class.java,
                instance = adObject,
                genericConfigDetails = details.vastMD,
                callback = ReflectionCallback<WebView> { webViewHandler.handleWebView(it) }
            )
        }
    }

    private fun loadRewardedConfig() {
        // The Prebid rewarded registry entry is cast to RewardedAdConfig2 and stored for both
        // reflection lookups.
        rewardedConfig = AdSdkRegistry.getInstance().getConfig(
            AdSdk.PREBID,
            AdFormat.REWARDED
        ) as RewardedAdConfig2

    }

    override fun onAdDisplayed(adObject: Any?) {
        // The display is counted against the mediator's ad unit and ON_AD_DISPLAYED is posted
        // before the dialog lookup, so listeners get it even when InterstitialVideo is not loaded.
        trackUserConsumed(getNetworkParams().mediatorExtraData.adUnitId)
        getEventDispatcher().post(AdEventType.ON_AD_DISPLAYED, adObject)
        // Checking the class first keeps InterstitialVideo::class.java from being touched when
        // Prebid's rendering classes are absent.
        if (ClassUtils.isClassLoaded("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            val interstitialVideo = rewardedConfig?.dialogDetails
            interstitialVideo?.let { details ->
                ReflectionUtils.invokeReflection(
                    type = AdObjectType.PREBID_REWARDED_VAST_DIALOG,
                    clazz = InterstitialVideo::class.java,
                    instance = adObject,
                    genericConfigDetails = details.vastMD,
                    callback = ReflectionCallback<InterstitialVideo?> { dispatchVideoEvents(it) }
                )
            }
        }
    }

    private fun PrebidRewardedVastAdapter.dispatchVideoEvents(interstitialVideo: InterstitialVideo?) {
        // Player-data-ready is posted before dialog-displayed, and nothing is posted when
        // reflection gives null.
        interstitialVideo?.let {
            getEventDispatcher().post(AdEventType.ON_AD_PLAYER_DATA_READY, interstitialVideo)
            getEventDispatcher().post(AdEventType.ON_AD_DIALOG_DISPLAYED, interstitialVideo)
        }
    }
}
