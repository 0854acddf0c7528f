/*
 * Wraps a Pangle banner for monitoring: the constructor builds network details carrying an
 * express-video player config, then init loads the Pangle banner config from the registry and
 * builds the contract from the mediator data. The contract exists only while that config is
 * non-null, and getAdData, isUnifiedVideoAd and onAdLoaded all read it. trackBannerWebView pulls a
 * WebView out of a PAGBannerAd's banner view and attaches it to the JS wrapper flow.
 */
package p.haeg.adnetwork

import android.webkit.WebView

import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd

import org.json.JSONObject

internal class PangleBannerAdapter2(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter(adNetworkParams, buildAdRequest(adNetworkParams)) {

    private var pangleConfig: BannerConfig3? = null

    /**
     * The config must be loaded before createAd, because createAd builds a contract only from a
     * non-null config.
     */
    init {
        loadPangleConfig()
        createAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData)
    }

    override fun createAd(ad: Any?, mediatorExtraData: AdViewData?) {
        // Without mediator data the current contract is left as it is.
        mediatorExtraData ?: return
        // A null config makes the contract null, so getAdData returns null and isUnifiedVideoAd
        // returns false.
        contract = pangleConfig?.let {
            PangleBannerAdapter(
                mediatorExtraData = mediatorExtraData,
                nativeFormatClass = AdJsonType.NATIVE_BANNER_AD,
                adFormat = AdFormat.BANNER,
                metaDataExtractor = PangleBannerAdapter4(it),
                displayActivityClassNameList = null,
                eventBus = this@PangleBannerAdapter2.eventDispatcher
            )
        }
    }

    override fun release() {
        super.release()
        // Re-reads the config from the registry after the base release.
        loadPangleConfig()
    }

    override fun getAdData(ad: Any): JSONObject? {
        // The flow's ad type is set from the contract before the data is read; data that is not a
        // JSONObject yields null.
        contract?.jsonAdType?.let { this.flow?.setAdType(it) }
        return (contract?.metaDataExtractor?.data as? JSONObject)
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        // The player-data-ready event is sent only for unified native video ads, after the base
        // load handling.
        if (isUnifiedVideoAd()) {
            eventDispatcher.sendAdCallback(AdEventType.ON_AD_PLAYER_DATA_READY, ad)
        }
    }

    private fun isUnifiedVideoAd(): Boolean {
        return contract?.jsonAdType == AdJsonType.UNIFIED_NATIVE_AD_WITH_VIDEO
    }

    private fun loadPangleConfig() {
        // The registry may return a BannerConfig3 here; null or any other type leaves the config
        // null.
        pangleConfig =
            AdSdkRegistry.instance.getConfig(AdSdk.PANGLE, AdFormat.BANNER) as? BannerConfig3
    }

    override fun trackBannerWebView(banner: Any?, networkName: String?): Any? {
        banner ?: return null

        // This check runs before the cast below, which refers to the Pangle class, and returns the
        // banner untouched when that class is absent.
        if (!ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd")) {
            return banner
        }

        // A banner that is not a PAGBannerAd is returned without any WebView being attached.
        val bannerAd = banner as? PAGBannerAd
        if (bannerAd != null) {
            val view = ReflectionUtils.extractView(
                AdObjectType.PANGLE_JSON_BANNER_WEBVIEW,
                WebView::class.java,
                bannerAd.bannerView,
                pangleConfig?.adNetworksDetails?.jsonMD
            )
            jsWrapperFlow.attach(view)
        }

        return banner
    }

    override fun extractAdView(ad: Any?): Any? {
        return null
    }

    companion object {
        /**
         * The holder's player config comes from buildPlayerConfig, so every instance carries a
         * Pangle banner video player setup.
         */
        private fun buildAdRequest(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetailsHolder(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.PANGLE,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorName,
                    buildPlayerConfig(adNetworkParams)
                )
            )
        }

        /**
         * Builds player params for JSON markup using the custom video player reflection id, with
         * the player config owned by the ad.
         */
        private fun buildPlayerConfig(adNetworkParams: AdNetworkParams): ExpressVideoMuter {
            return ExpressVideoMuter(
                PlayerParams(
                    adSdk = AdSdk.PANGLE,
                    adFormat = AdFormat.BANNER,
                    adDataType = AdMarkupType.JSON,
                    coroutineScope = adNetworkParams.scope,
                    reflectionId = AdObjectType.PANGLE_JSON_BANNER_CUSTOM_VIDEO_PLAYER,
                    callbackDispatcher = ri.a1_2.a(),
                    extractionDispatcher = ri.a1_2.c(),
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }
    }
}
