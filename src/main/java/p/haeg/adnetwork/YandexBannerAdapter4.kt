/*
 * Adapts banner ads of one network. The companion builds the network details passed to the base
 * class, and init looks up the registered banner adapter and binds the initial view. onAdLoaded
 * searches the loaded object for a WebView and hands it to the web view handler, and refresh
 * repeats the registry lookup after the base refresh.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

@Suppress("RestrictedApi", "unused")
class YandexBannerAdapter4(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter3(adNetworkParams, buildAdData(adNetworkParams), false) {

    /**
     * Null when the registry has no adapter for this network and format, or it is not
     * BannerAdData; the WebView lookup then gets a null md.
     */
    private var banner: BannerAdData? = null

    init {
        loadBannerAdapter()
        bindAdView(adNetworkParams.getAdView(), adNetworkParams.mediatorExtraData, null, null)
    }

    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both arguments must be non-null; otherwise the current wrapper is kept.
        if (adView == null || mediatorExtraData == null) return

        wrapper = newWrapper(
            adView,
            null,
            AdFormat.BANNER,
            mediatorExtraData,
            params.metaDataExtractor as AdNetworkAdapterBase<Any>,
            eventBus
        )
    }

    override fun refresh() {
        super.refresh()
        loadBannerAdapter()
    }

    override fun onAdLoaded(objAdapter: Any?) {
        super.onAdLoaded(objAdapter)
        findValue(AdObjectType.YANDEX_BANNER_WV, WebView::class.java, objAdapter, banner?.webViewDetails()?.md) {
            onBannerViewReady(it)
        }
    }

    private fun loadBannerAdapter() {
        banner = AdSdkRegistry.get().getAdapter(AdSdk.YANDEX, AdFormat.BANNER) as? BannerAdData
    }

    private fun onBannerViewReady(view: WebView?) {
        webViewHandler.onWebViewFound(view)
    }

    companion object {
        private fun buildAdData(adNetworkParams: AdNetworkParams) = AdNetworkDetailsHolder(
            adSdkParams = AdNetworkDetails(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                sdkType = AdSdk.YANDEX,
                supportedVersions = listOf(),
                adFormat = AdFormat.BANNER,
                currentSdkType = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                null,
            )
        )
    }
}
