/*
 * Prebid banner adapter that builds its FeatureManager, sets up ad data and header bidding in
 * init, and serves player config and playback source through PrebidConfigLoader. When an ad loads,
 * it looks up a WebView in the ad by reflection and hands it to the JS wrapper. destroy also
 * refreshes the loaded configuration.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class PrebidBannerAdapter6(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter3(
        adNetworkParams,
        FeatureManager(
            FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.PREBID,
                emptyList(),
                AdFormat.BANNER,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.mediatorName,
                null
            )
        ),
        false
    ),
    PlayerConfigProvider {
    private val configResolver = PrebidConfigLoader(adNetworkParams)


    init {
        initAdData(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null,
            TagHtmlDataEnricher()
        )
        // Passes the callback only when the metadata extractor is a PrebidAdData; otherwise null
        // is passed.
        headerBidding.setProperties((adNetworkParams.metaDataExtractor as? PrebidAdData)?.callback)
    }

    override val playbackSource: RemoteConfig
        get() = configResolver.playbackSource

    override fun getPlayerConfig(
        adDataType: AdMarkupType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return configResolver.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun destroy() {
        super.destroy()
        releaseConfig()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        val webView = playbackSource.webView
        // Reflection runs only when the playback source currently has a webView.
        if (webView != null) {
            // Read into a local before the callback, so the lambda uses the wrapper present at
            // load time.
            val jsWrapper = jsWrapperFlow
            ReflectionUtils.invokeReflection(
                AdObjectType.PREBID_GAM_BANNER_MRAID_WEBVIEW,
                WebView::class.java, ad, webView.md
            ) {
                jsWrapper.handle(it as WebView)
            }
        }
    }

    override fun attachBidding(
        bannerAd: Any?,
        prebidUniqConfig: MediatorExtraData?,
    ) {
        // bannerAdapter stays null when no bidding object is given; the cast throws if the
        // metadata extractor is not a PrebidMetaDataExtractor.
        bannerAdapter = adNetworkParams.bidding?.let {
            PrebidBannerAdapter(
                inAppBidding = it,
                bannerData = null,
                adData = adNetworkParams.metaDataExtractor as PrebidMetaDataExtractor,
                mediatorExtraData = prebidUniqConfig,
                null,
                eventBus = eventBus
            )
        }
    }

    /**
     * Called from destroy after super.destroy, refreshing the config loader's state.
     */
    fun releaseConfig() {
        configResolver.refresh()
    }

}
