/*
 * Wraps an interstitial ad. The companion builds the network details with two display activity
 * class names and a VAST player adapter without a poller, and the init block binds the ad at once.
 * bindAd creates the handler adapter. When the display activity is ready, the base handling runs,
 * ON_AD_PLAYER_DATA_READY is posted, and WebView extraction starts with the activity as its
 * target.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class UnityInterstitialAdNetwork(adNetworkParams: AdNetworkParams) :
    BaseAdNetwork(adNetworkParams, createAdParams(adNetworkParams)) {

    init {
        bindAd(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null
        )
    }


    override fun bindAd(
        adObject: Any?,
        adViewData: AdViewData?
    ) {
        adObject ?: return
        adViewData ?: return
        // For an extractor of another type, the safe cast passes null to the handler instead of
        // stopping the bind.
        adapter = UnityInterstitialHandler(
            adObject, adNetworkDetailsHolder?.config?.displayActivityClassNameList,
            adViewData,
            adNetworkParams.mediatorExtraData.metaDataExtractor as? VastMetaDataExtractor, eventBus,
            adNetworkParams.isVisible
        )
    }

    override fun onActivityReady(activity: Activity) {
        super.onActivityReady(activity)
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        // Passes the activity as the ad object for WebView extraction, after the player-data event
        // has been posted.
        notifyAdDisplayed(activity)
    }

    fun notifyAdDisplayed(adObject: Any?) {
        // A null object starts no extraction.
        adObject ?: return
        webViewExtractor.start(
            WebViewExtractionRequest(
                adNetworkParams.scope,
                AdObjectType.UNCACHEABLE,
                adObject,
                UnityInterstitialAdapter.adapter()?.data?.vastMD ?: 0,
                jsWrapperFlow,
                UnityInterstitialAdNetwork::class.java,
                "onAdDisplayed",
            )
        )
    }

    override fun onAdReady(adObject: Any?) {
        loadAd(adObject)
    }

    companion object {
        fun createAdParams(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetailsHolder(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.UNITY,
                    listOf(
                        "com.unity3d.services.ads.adunit.AdUnitActivity",
                        "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
                    ),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createVastPlayerConfig(adNetworkParams)
                )
            )
        }

        /**
         * The final null gives this player no poller configuration, unlike players that read
         * poller settings from the registry.
         */
        fun createVastPlayerConfig(adNetworkParams: AdNetworkParams): MediaPlayerAdapter {
            return UnityVideoPlayerAdapter(
                PlayerParams(
                    AdSdk.UNITY,
                    AdFormat.INTERSTITIAL,
                    AdMarkupType.VAST,
                    adNetworkParams.scope,
                    AdObjectType.UNCACHEABLE,
                    Dispatchers.Default,
                    Dispatchers.IO,
                    null,
                    PlayerConfigOwner.AD,
                    null
                )
            )
        }
    }

}
