/*
 * Handles Prebid rewarded ads as a BaseAdNetwork whose feature manager gets an ExoPlayer volume
 * handler for VAST markup. Player config and playback source are read from PrebidConfigLoader.
 * In-app bidding is set up during construction. On load it searches the ad asynchronously for a
 * WebView and passes it to the web view handler. On display it posts the displayed event and, when
 * InterstitialVideo exists, searches for the video dialog and posts player events once found.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

class PrebidRewardedAdapter2(adNetworkParams: AdNetworkParams, val reflectionIdParams: MediationRefIdParams)
    : BaseAdNetwork(
    adNetworkParams = adNetworkParams,
    featureManager = FeatureManager2(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.scope,
            adNetworkSdk = AdSdk.PREBID,
            adFormat = AdFormat.REWARDED,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            mediationUnitId = adNetworkParams.mediatorExtraData.mediationUnitId,
            customAdSdks = listOf(),
            volumeHandler = ExoPlayerVolumeHandler2(
                PlayerParams(
                    adSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adFormat = AdFormat.REWARDED,
                    adDataType = AdMarkupType.VAST,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = reflectionIdParams.exoPlayer,
                    playerConfigOwner = PlayerConfigOwner.PREBID
                )
            )
        )
    )
), PlayerConfigProvider {

    /**
     * Initializers and init blocks run in declaration order, so playerConfig already exists when
     * the init block calls initBidding.
     */
    val playerConfig = PrebidConfigLoader(adNetworkParams)

    init {
        // Runs at construction, so bidding is set up before onAdLoaded or onAdDisplayed can be
        // called on this object.
        initBidding(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun getPlayerConfig(adDataType: AdMarkupType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase {
        return playerConfig.getPlayerConfig(adDataType, playerConfigOwner)
    }


    override fun destroy() {
        // Base cleanup runs before the Prebid player config is refreshed.
        super.destroy()
        releaseResources()
    }

    override fun getVerificationStatus(): VerificationStatus {
        // Always DO_NOT_WAIT, so a verify call that returns this handler's status never waits on
        // it.
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onActivityCreated(activity: Activity) {

    }

    override fun onAdLoaded(ad: Any?) {
        // The base load handling runs first; the WebView search happens only when the playback
        // source has a webView config, whose vastMD goes to the search with the ad as root.
        super.onAdLoaded(ad)
        getPlaybackSource().webView?.let { webConfig ->
            ReflectionUtils.findObjectAsync(
                reflectionIdParams.webView,
                WebView::class.java,
                ad,
                webConfig.vastMD
            ) { instance ->
                webViewHandler.handleWebView(instance as WebView)
            }
        }
    }

    // The bidding handler is only created when the ad network params carry in-app bidding data
    override fun setupInAppBidding(ad: Any?, mediatorExtraData: MediatorExtraData?) {
        // With no inAppBidding data the handler becomes null, replacing any earlier one. Otherwise
        // it gets the feature manager's custom SDKs, given as an empty list in the constructor,
        // and the rewarded VAST type.
        inAppBiddingHandler = adNetworkParams.inAppBidding?.let { bidding ->
            InAppBiddingHandler(
                bidding,
                featureManager?.featuresParams?.customAdSdks,
                PrebidBiddingDataExtractor(adNetworkParams),
                mediatorExtraData,
                BiddingAdType.REWARDED_AD_VAST,
                eventBus
            )
        }
    }

    override fun getPlaybackSource(): RemoteConfig {
        return playerConfig.getPlaybackSource()
    }

    override fun onAdDisplayed(adObject: Any?) {
        // The format is updated from the mediator data before the display event is posted.
        updateAdFormat(adNetworkParams.mediatorExtraData.adFormat)
        eventBus.post(AdEventType.ON_AD_DISPLAYED, adObject)

        // This check keeps InterstitialVideo from being touched when the Prebid rendering classes
        // are absent at runtime.
        if (ClassUtils.isClassPresent("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            getPlaybackSource().adDialog?.let { adConfig ->
                ReflectionUtils.findObjectAsync(
                    reflectionIdParams.androidDialog,
                    InterstitialVideo::class.java,
                    adObject,
                    adConfig.vastMD
                ) { instance ->
                    onVideoReady(instance)
                }
            }
        }
    }

    private fun onVideoReady(
        instance: InterstitialVideo?
    ) {
        // A null result from the async search ends here, and no event is posted.
        instance ?: return
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, instance)
        // Player data ready is always posted before dialog displayed, both carrying the same video
        // instance.
        eventBus.post(AdEventType.ON_AD_DIALOG_DISPLAYED, instance)
    }

    fun releaseResources() {
        playerConfig.refresh()
    }
}
