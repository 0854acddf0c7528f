/*
 * Interstitial ad network adapter on BaseAdNetwork with fixed details: the PREBID SDK, the
 * interstitial format and one display activity class. Construction starts mediation loading at
 * once and wires the metadata extractor's callback. Player config and the playback source are
 * delegated to a PrebidConfigLoader. On load, the base class receives the bidding object rather
 * than the loaded object, while a WebView taken from the loaded object by reflection is fed to the
 * JS wrapper flow. After the ad is shown, the loader is refreshed.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class PrebidInterstitialAdNetwork(adNetworkParams: AdNetworkParams) : BaseAdNetwork(
    adNetworkParams, AdNetworkDetailsHolder(
        AdNetworkDetails(
            adNetworkParams.eventBus,
            adNetworkParams.scope,
            AdSdk.PREBID,
            listOf("com.google.android.gms.ads.AdActivity"),
            AdFormat.INTERSTITIAL,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.mediatorName,
            null
        )
    )
), PlayerConfigProvider {

    /**
     * Declared above init, so it is already initialised when loadWithMediation runs.
     */
    private val prebidAdapter = PrebidConfigLoader(adNetworkParams)

    init {
        loadWithMediation(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null
        )
        // The safe cast sets a null callback when the extractor is of another type.
        mediatorHelper.setCallback((adNetworkParams.metaDataExtractor as? PrebidInterstitialMetaDataExtractor)?.callback)
    }

    override fun getPlayerConfig(
        adDataType: AdMarkupType,
        playerConfigOwner: PlayerConfigOwner
    ) = prebidAdapter.getPlayerConfig(adDataType, playerConfigOwner)

    override fun onShown() {
        super.onShown()
        releaseVastResources()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(adObjectValue: Any?) {
        // The base class gets the bidding object, but the WebView lookup below still reads the
        // loaded adObjectValue.
        super.onAdLoaded(PrebidObjectResolver.getBiddingObject(adNetworkParams))
        // The lookup runs only when the playback source has an adDialog, and it uses that dialog's
        // vastMD.
        getPlaybackSource().adDialog?.apply {
            ReflectionUtils.invokeMethod(
                AdObjectType.PREBID_GAM_INTERSTITIAL_VAST_WEBVIEW,
                WebView::class.java,
                adObjectValue,
                vastMD
            ) { fetchedValue ->
                jsWrapperFlow.process(fetchedValue)
            }
        }
    }

    override fun setupBidding(adObjectValue: Any?, mediatorExtraData: MediatorExtraData) {
        // With no bidding, bannerAdapter becomes null; otherwise the extractor must be a
        // PrebidMetaDataExtractor, or the cast throws.
        bannerAdapter = adNetworkParams.bidding?.let {
            PrebidBannerAdapter(
                bidding = it,
                displayActivityClassNameList = adNetworkDetailsHolder?.details?.displayActivityClassNameList,
                viewData = adNetworkParams.metaDataExtractor as PrebidMetaDataExtractor,
                mediatorExtraData = mediatorExtraData,
                adJsonType = AdJsonType.INTERSTITIAL_VAST,
                eventBus = eventBus
            )
        }
    }

    override fun renderAd(adObjectValue: Any?) {
        // Rendering only dispatches the request for the loaded object.
        dispatchRequest(adObjectValue)
    }

    override fun getPlaybackSource() = prebidAdapter.getPlaybackSource()

    /**
     * Refreshing the loader after the ad is shown drops the VAST state kept for playback.
     */
    private fun releaseVastResources() {
        prebidAdapter.refresh()
    }
}
