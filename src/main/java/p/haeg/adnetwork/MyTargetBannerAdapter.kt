/*
 * Wraps a banner ad for AdSdk.MYTARGET. Construction reads the banner config from AdSdkRegistry
 * and then sets up the ad. startAd builds a MyTargetAdapter2 content handler that carries that
 * config as base markup data. onAdLoaded adds any web view found inside the loaded banner to the
 * content collector. The config is read again on every configuration update, so handlers built
 * after that use the new values.
 */
package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class MyTargetBannerAdapter(adNetworkParams: AdNetworkParams) : AdNetworkAdapter3(
    adNetworkParams,
    createAdNetworkParams(adNetworkParams),
    useCallbackStats = false
) {
    private var bannerConfig: BannerConfigJson? = null

    /**
     * This block follows the bannerConfig declaration, so the property's null initializer has
     * already run and cannot overwrite the config loaded here.
     */
    init {
        loadBannerConfig()
        setUpAd(
            adNetworkParams.getAdView(),
            adNetworkParams.getMediatorExtraData(),
            null,
            null
        )
    }

    /**
     * Both the ad and its view data are required; if either is null, contentHandler keeps whatever
     * value it had before.
     */
    override fun startAd(ad: Any?, adViewData: AdViewData?) {
        if (ad == null) return
        if (adViewData == null) return
        contentHandler = MyTargetAdapter2(
            ad = ad,
            plugin = null,
            adFormat = AdFormat.BANNER,
            adViewData = adViewData,
            adMarkupData = AdMarkupData(
                adFormat = AdFormat.BANNER,
                baseMarkupData = bannerConfig
            ),
            eventBus = getEventBus()
        )
    }

    override fun onConfigurationUpdated() {
        super.onConfigurationUpdated()
        loadBannerConfig()
    }

    /**
     * The safe cast means a loaded ad that is not a ViewGroup only gets the base handling, with no
     * web-view lookup.
     */
    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad = ad)
        (ad as? ViewGroup)?.let { bannerHolder ->
            val webView = WebViewFinder.findInView(bannerHolder)
            contentCollector.addViews(webView)
        }
    }

    /**
     * Because of the safe cast, a missing or differently typed config leaves bannerConfig null,
     * and later handlers then carry no base markup data.
     */
    private fun loadBannerConfig() {
        bannerConfig = AdSdkRegistry.getInstance()
            .getAdConfig(
                AdSdk.MYTARGET,
                AdFormat.BANNER
            ) as? BannerConfigJson
    }

    companion object Factory {
        fun createAdNetworkParams(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {

            // No activity class names and no media player are registered for this banner format.
            val details =
                AdNetworkDetails(
                    eventBus = adNetworkParams.getEventBus(),
                    coroutineScope = adNetworkParams.getScope(),
                    adSdk = AdSdk.MYTARGET,
                    activityClassNameList = listOf(),
                    adFormat = AdFormat.BANNER,
                    mediatorSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                    mediatorInfo = adNetworkParams.getMediatorExtraData().getMediatorInfo(),
                    mediaPlayer = null
                )
            return AdNetworkDetailsHolder(details)
        }
    }
}
