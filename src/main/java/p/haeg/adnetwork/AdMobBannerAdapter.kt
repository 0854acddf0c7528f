/*
 * Fits AdMob banner ads into the shared adapter pipeline. The companion builds a FeatureManager
 * for ADMOB and BANNER from the incoming params, and that FeatureManager goes to the base
 * constructor. The init block then loads the banner config from the registry and starts ad data
 * setup. setAdData wraps the ad object and the mediator data with the params' metadata extractor,
 * and getJsonData later reads JSON out of that wrapper. onReset reloads the banner config, so
 * after every reset it reflects what the registry holds at that moment.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class AdMobBannerAdapter(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter(adNetworkParams, buildParams(adNetworkParams)) {

    lateinit var bannerConfig: AdMobBannerConfig

    init {
        // Runs before initAdData so the lateinit bannerConfig is assigned first, because reading
        // it earlier would throw.
        loadBannerConfig()
        initAdData(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun setAdData(adObject: Any?, adNetworkObject: MediatorExtraData?) {
        // Without mediator data no wrapper is built, and whatever metadata was stored before stays
        // in place.
        if (adNetworkObject == null) return
        try {
            val metaData = VastMetaData2(
                adObject,
                adNetworkObject,
                params.metaDataExtractor as AdMetaDataExtractor<Any>
            )
            g = metaData
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun onReset() {
        super.onReset()
        loadBannerConfig()
    }

    override fun getJsonData(data: Any): JSONObject? {
        g?.getJsonType()?.let { this.f?.setJsonType(it) }

        // Yields null when no metadata exists or when its data is not a JSONObject.
        return g?.getMetaData()?.getData() as? JSONObject
    }

    override fun onAdLoaded(adObject: Any?) {
        n = true
        super.onAdLoaded(adObject)
    }

    fun loadBannerConfig() {
        val config = AdSdkRegistry.getInstance().getConfig(AdSdk.ADMOB, AdFormat.BANNER)
        // The registry must return an AdMobBannerConfig here, because any other type, or null,
        // makes this cast throw.
        bannerConfig = config as AdMobBannerConfig
    }

    override fun getExtractedData(adObject: Any?, key: String?): Any? {
        // Both arguments are ignored, so every call returns the extractor's current data whatever
        // key is asked for.
        return params.metaDataExtractor?.getData()
    }

    override fun getExtraData(adObject: Any?): Void? {
        return null
    }

    companion object Factory {
        private fun buildParams(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                FeaturesParams(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                sdkType = AdSdk.ADMOB,
                highPriorityDelegates = emptyList(),
                adFormat = AdFormat.BANNER,
                mediatorSdkType = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.getAdUnitId(),
                null
            )
            )
        }
    }
}
