/*
 * Adapts Prebid interstitials: the base adapter gets AdMob's AdActivity as the display activity,
 * and player and playback config come from a PrebidConfigLoader. At construction it runs the
 * bidding setup and copies the header bidding callback from the ad data. On load it looks for the
 * MRAID WebView inside the ad and hands it to the WebView parser. On destroy it refreshes the
 * loader.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class PrebidInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter3(
        adNetworkParams,
        AdNetworkDetailsHolder(
            AdNetworkDetails(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.PREBID,
                listOf(
                    "com.google.android.gms.ads.AdActivity"
                ),
                AdFormat.INTERSTITIAL,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.adUnitId,
                null,
            )
        ),
        keepFirstAdView = false,
    ),
    PlayerConfigProvider {

    private val renderer: PrebidConfigLoader = PrebidConfigLoader(adNetworkParams)

    override fun getPlayerConfig(
        adDataType: AdMarkupType,
        playerConfigOwner: PlayerConfigOwner,
    ): RefPlayerConfigBase? {
        return renderer.getPlayerConfig(adDataType, playerConfigOwner)
    }

    init {
        adNetworkParams.apply {
            setupBidding(
                adView,
                mediatorExtraData,
                preConfiguredAdInfo = null,
                htmlDataEnricher = TagHtmlDataEnricher(),
            )
        }
        // Left null unless the metadata extractor is a PrebidInterstitialAdData.
        callbackHolder.callback = (adNetworkParams.metaDataExtractor as? PrebidInterstitialAdData)?.callback
    }


    override fun onDestroy() {
        super.onDestroy()
        release()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        // Skipped when the playback source has no webView entry; otherwise that entry's md value
        // guides the WebView search.
        getPlaybackSource().webView?.let { webView ->
            AdObjectType.PREBID_GAM_INTERSTITIAL_MRAID_WEBVIEW.find(WebView::class.java, ad, webView.md) {
                webViewParser.handle(it)
            }
        }
    }

    override fun setupBidding(ad: Any?, viewData: AdViewData?) {
        val bidding = adNetworkParams.bidding
        // Without bidding, adapter is null; with bidding, the metadata extractor must be a
        // PrebidAdData, since the cast throws otherwise.
        adapter = if (bidding != null) {

            val details = detailsHolder?.config?.displayActivityClassNameList
            PrebidBannerAdapter(bidding, details, adNetworkParams.metaDataExtractor as PrebidAdData, viewData, null, eventBus)

        } else null
    }

    override fun getPlaybackSource(): RemoteConfig = renderer.getPlaybackSource()
    fun release() = renderer.refresh()

}
