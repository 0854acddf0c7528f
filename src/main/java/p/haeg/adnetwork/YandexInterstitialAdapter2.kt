/*
 * Interstitial adapter for Yandex Ads. The constructor reads the Yandex interstitial string config
 * and then initializes the params' ad view. loadAd wraps the ad in a MediatedAdWrapper whose data
 * source is that config. prepareAdData and getJsonResponse both go through the wrapper's
 * extractor, with prepareAdData running extraction first, and refresh reloads the config.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

internal class YandexInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter(adNetworkParams, buildAdInfo(adNetworkParams)) {

    companion object {
        fun buildAdInfo(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder =
            AdNetworkDetailsHolder(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    null,
                )
            )
    }

    /**
     * Null when the registry entry is missing or is not an InterstitialStringConfig, because
     * loadYandexAd uses a safe cast; the wrapper is still built, with a null source.
     */
    private var yandexAd: InterstitialStringConfig? = null

    init {
        loadYandexAd()
        this.initAdObject(
            adNetworkParams.adView, adNetworkParams.mediatorExtraData, null
        )
    }

    override fun loadAd(adObject: Any?, mediatorExtraData: AdViewData?) {
        (adObject ?: return)
        mediatorExtraData ?: return

        adHandler = MediatedAdWrapper(
            adView = adObject,
            displayActivityClassNames = getAdNetworkDetails()?.config?.displayActivityClassNameList,
            format = AdFormat.INTERSTITIAL,
            adExtraData = mediatorExtraData,
            adData = YandexInterstitialData(adSource = yandexAd),
            eventBus = getEventBus()
        )
    }

    override fun refresh() {
        super.refresh()
        loadYandexAd()
    }


    override fun getJsonResponse(data: Any): JSONObject? {
        // The data argument is unused. The JSON comes from the wrapper's extractor, and the result
        // is null when no extractor is present or its data is not a JSONObject.
        adHandler?.extractor?.let {
            return it.getData() as? JSONObject
        }
        return null
    }

    override fun getAdDetails(adObject: Any?): Any? = null

    override fun prepareAdData(adObject: Any?, ermpValue: String?): Any? {
        // Extraction runs before getData so the returned data reflects this adObject; ermpValue is
        // not used.
        adHandler.extractor?.extract(WeakReference(adObject))
        return adHandler.extractor?.getData()
    }

    private fun loadYandexAd() {
        yandexAd = AdSdkRegistry.config().getAdNetworkConfig(
            AdSdk.YANDEX,
            AdFormat.INTERSTITIAL
        ) as? InterstitialStringConfig
    }

    override fun showAd(adObject: Any?) {
        // Only passes the object to notifyAdShown; nothing else happens here.
        notifyAdShown(adObject)
    }


}
