/*
 * Adapts Yandex banners for verification. The companion builds the network details the superclass
 * needs: YANDEX, banner, the mediator's SDK and its ad unit id. The constructor loads the Yandex
 * banner config and starts an ad request for the params' ad view. createAdWrapper builds a
 * MediatedAdWrapper only when an ad view, view data and a VastMetaDataExtractor are all present.
 * JSON data comes from the wrapper's extractor, while map values come from the params' extractor.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class YandexBannerHandler(adNetworkParams: AdNetworkParams) : AdNetworkAdapter(adNetworkParams, createAdNetworkData(adNetworkParams)) {

    private var yandexConfig: BannerAdData? = null

    init {
        loadYandexConfig()
        createAdRequest(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun createAdWrapper(adView: Any?, viewData: AdViewData?) {
        if (adView == null) return
        if (viewData == null) return

        // Returns without a wrapper when the params hold no extractor or hold one of another type.
        val extractor: VastMetaDataExtractor<*> = getAdNetworkParams().metaDataExtractor as? VastMetaDataExtractor<*> ?: return

        wrapper = MediatedAdWrapper(
            adView = adView!!,
            adNetworkIdentifier = null,
            adFormat = AdFormat.BANNER,
            adViewData = viewData,
            metaDataExtractor = extractor,
            mediatorSdk = getMediatorSdk()
        )

    }

    companion object {
        fun createAdNetworkData(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetailsHolder(
                AdNetworkDetails(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    sdk = AdSdk.YANDEX,
                    classesToAppHarbr = listOf(),
                    adFormat = AdFormat.BANNER,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    extraId = adNetworkParams.mediatorExtraData.adUnitId,
                    null
                )
            )
        }
    }

    override fun reset() {
        super.reset()
        loadYandexConfig()
    }


    override fun parseJsonData(data: Any): JSONObject? {
        // Null when no wrapper was created or when the extractor's data is not a JSONObject.
        return wrapper?.extractor?.getData() as? JSONObject
    }

    override fun onAdLoaded(ad: Any?) {
        // Marks the ad as loaded before delegating, so the base call already sees adLoaded as
        // true.
        adLoaded = true
        super.onAdLoaded(ad)
    }


    private fun loadYandexConfig() {
        yandexConfig = AdSdkRegistry.getInstance().getConfig(AdSdk.YANDEX, AdFormat.BANNER) as? BannerAdData
    }

    override fun getMapValue(data: Any?, key: String?): Any? {
        return getAdNetworkParams().metaDataExtractor?.getData()
    }

    override fun getCreativeId(adObject: Any?): Any? {
        return null
    }
}
