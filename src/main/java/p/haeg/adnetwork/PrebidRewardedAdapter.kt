/*
 * Handles Prebid rewarded ads served through GAM, tracking both the player and the VAST web view.
 * Construction builds a feature manager with Google's AdActivity as the display activity and a GAM
 * VAST audio track fetcher. It then creates a banner adapter from the bidding data and hands the
 * header-bidding callback to the wrapper. Player config and playback source come from
 * PrebidConfigLoader. Once an activity is known, initPlayer polls it for player views and posts
 * what it finds on the event bus. On load, the ad's web view is fed to jsWrapperFlow, and onReset
 * refreshes the loader.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class PrebidRewardedAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdNetwork(adNetworkParams, adNetworkParams.createFeatureManager()), PlayerConfigProvider {
    /**
     * Declared before the init block, and Kotlin runs initializers in declaration order, so the
     * loader exists when the init block runs.
     */
    private val playerConfig: PrebidConfigLoader = PrebidConfigLoader(adNetworkParams)

    init {
        loadAdData(adNetworkParams.adView, adNetworkParams.mediatorExtraData)
        // If the meta data extractor is not PrebidRewardedAdData, the wrapper receives a null
        // callback.
        adWrapper.setHeaderBidding((adNetworkParams.metaDataExtractor as? PrebidRewardedAdData)?.callback)
    }

    override fun getPlayerConfig(
        adDataType: AdMarkupType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return playerConfig.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun onActivityAttached(activity: Activity?) {
        super.onActivityAttached(activity)
        initPlayer(activity)
    }

    // Polls the activity for the player view and posts it once it is found
    fun initPlayer(activity: Activity?) {
        // Without an activity there is nothing to search, so no poller is started.
        if (activity == null) return
        // Package keys come from the VAST player config owned by PREBID. They are null when that
        // config is missing.
        val playerViewPackageNames =
            this.getPlayerConfig(AdMarkupType.VAST, PlayerConfigOwner.PREBID)?.getPlayerViewPackageKeys()
                ?.toTypedArray()

        val dynamicPoller = getPlaybackSource().dynamicPoller
        // Polling starts only when the playback source defines a dynamic poller. Its initial
        // delay, timeout and delay multiplier shape the poll schedule.
        dynamicPoller?.let {
            DynamicPoller.start(
                PollerConfig(
                    it.getInitialDelayMS(),
                    it.getTimeoutMS(),
                    it.getDelayMultiplayer(),
                    params.scope,
                    PrebidRewardedAdapter::class.java.name,
                    "Google Prebid Exoplayer DynamicPoller"
                ),
                block = {
                    try {
                        // Searches the activity's view tree for views from the configured player
                        // packages; any failure is logged inside the block.
                        ViewFinder.findViews(
                            activity = activity,
                            viewPackageNames = playerViewPackageNames
                        )
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                },
                onSuccess = {
                    it?.let {
                        eventBus.post(
                            AdEventType.ON_AD_PLAYER_DATA_READY,
                            it
                        )
                    }
                }
            )
        }
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(obj: Any?) {
        // The parent receives the bidding object resolved from params, not obj. obj itself is
        // still what the reflection call below inspects.
        super.onAdLoaded(PrebidObjectResolver.getBiddingObject(params))
        val webViewDetails = getPlaybackSource().webView
        // When the playback source has no web view details, the VAST web view is not looked up.
        webViewDetails?.let {
            val adObjectType = AdObjectType.PREBID_GAM_REWARDED_VAST_WEBVIEW
            val mdClass = WebView::class.java
            // The VAST md value from the playback source's web view details selects what the
            // reflection call resolves on obj as a WebView. The callback passes that WebView once
            // to jsWrapperFlow.
            var md = webViewDetails.vastMD
            ReflectionUtils.invokeWithCallback(
                adObjectType,
                mdClass,
                obj,
                md,
                callbackOnce = { jsWrapperFlow.process(it as WebView) }
            )
        }
    }

    override fun onDataReady(value: Any?) {
        // Values that are not an Activity become null, so initPlayer returns at once.
        initPlayer(value as? Activity)
    }

    override fun onReset() {
        super.onReset()
        // Runs after the parent reset, so the next load reads refreshed player config.
        release()
    }

    override fun getPlaybackSource(): RemoteConfig {
        return playerConfig.getPlaybackSource()
    }

    fun release() {
        playerConfig.refresh()
    }

    override fun loadAdData(obj: Any?, data: MediatorExtraData?) {
        // bannerAdapter is null when params carry no bidding data. Otherwise it is built with the
        // feature manager's display activity list and the REWARDED_AD_VAST type.
        bannerAdapter = this.params.bidding?.let {
            val displayClassList =
                this.getFeatureManager()?.getConfig()?.displayActivityClassNameList
            PrebidBannerAdapter(
                it,
                displayClassList,
                this.params.metaDataExtractor as PrebidAdData,
                data,
                AdJsonType.REWARDED_AD_VAST,
                eventBus
            )
        }
    }

}

/**
 * Feature manager for this adapter. The audio track fetcher is configured for GAM VAST rewarded
 * ads with PREBID as the player config owner, and both its object type and source name use
 * GAM_PREBID_REWARDED_VAST_AUDIO_TRACK.
 */
private fun AdNetworkParams.createFeatureManager(): FeatureManager {
    return FeaturesParams(
        eventBus = eventBus,
        scope = scope,
        adSdk = AdSdk.PREBID,
        displayActivityClassNameList = listOf("com.google.android.gms.ads.AdActivity"),
        adFormat = AdFormat.REWARDED,
        mediatorSdk = mediatorExtraData.mediatorSdk,
        adUnitId = mediatorExtraData.adUnitId,
        audioTrackFetcher = AudioTrackFetcher(
            PlayerParams(
                adSdk = AdSdk.GAM,
                adFormat = AdFormat.REWARDED,
                adMarkupType = AdMarkupType.VAST,
                scope = scope,
                adObjectType = AdObjectType.GAM_PREBID_REWARDED_VAST_AUDIO_TRACK,
                adDispatcher = AdMediationInfo.DefaultDispatchers.adDispatcher(),
                coroutineDispatcher = AdMediationInfo.DefaultDispatchers.coroutineDispatcher(),
                adSource = AdObjectType.GAM_PREBID_REWARDED_VAST_AUDIO_TRACK.toString(),
                configOwner = PlayerConfigOwner.PREBID
            )
        ),
    ).let { FeatureManager(it) }
}
