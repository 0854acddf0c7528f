/*
 * Adapts AdSdk.PANGLE interstitials. The companion builds network details that list the
 * full-screen activity class names and a JSON media player. Construction loads the interstitial
 * URL config and then sets up the ad. startAd wraps the ad in a PangleBannerAdapter whose
 * AdDataParser reads that config. Each activity change publishes the activity as
 * ON_AD_PLAYER_DATA_READY and collects its web views. prepareUrls extracts URLs using the config's
 * getJsonMD value. getInterstitialJson returns the content handler's data as a JSONObject, and
 * onConfigurationUpdated reloads the config for later handlers.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class PangleInterstitialAdapter(adNetworkParams: AdNetworkParams) : AdNetworkAdapter(
    adNetworkParams,
    Factory.createAdNetworkParams(adNetworkParams)
) {
    override fun onActivityChanged(activity: Activity?) {
        super.onActivityChanged(activity)
        // Only a non-null activity is published on the event bus, but the web-view lookup below is
        // still called with the activity as received, null included.
        activity?.let {
            getEventBus().publish(
                AdEventType.ON_AD_PLAYER_DATA_READY,
                it
            )
        }
        contentCollector.addViews(WebViewFinder.findInActivity(activity))
    }

    /**
     * Declared before the init block, so its null initializer runs first and does not overwrite
     * the value that loadPangleConfig assigns.
     */
    private var pangleConfig: InterstitialUrlConfig? = null

    init {
        loadPangleConfig()
        setUpAd(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), null)
    }

    /**
     * Without view data nothing changes. With no config loaded, let is skipped on the null
     * pangleConfig and contentHandler becomes null.
     */
    override fun startAd(ad: Any?, adViewData: AdViewData?) {
        if (adViewData == null) return
        contentHandler = pangleConfig?.let { interstitialConfig ->
            val adJsonType = AdJsonType.INTERSTITIAL_AD_JSON
            // The display activity list is read through the details holder and becomes null if the
            // holder or its details are missing.
            PangleBannerAdapter(
                mediatorExtraData = adViewData,
                nativeFormatClass = adJsonType,
                adFormat = AdFormat.INTERSTITIAL,
                metaDataExtractor = AdDataParser(
                    adConfig = interstitialConfig,
                    adQualityObjectType = AdObjectType.PANGLE_JSON_INTERSTITIAL_DATA,
                    adAlternativeQualityObjectType = AdObjectType.PANGLE_JSON_INTERSTITIAL_ALTERNATIVE_DATA,
                    adFormat = AdFormat.INTERSTITIAL
                ),
                displayActivityClassNameList = getAdNetworkDetailsHolder()?.getDetails()
                    ?.getDisplayActivityClassNameList(),
                eventBus = getEventBus()
            )
        }
    }

    override fun onConfigurationUpdated() {
        super.onConfigurationUpdated()
        loadPangleConfig()
    }

    /**
     * Records the handler's JSON type on the stats tracker when the handler, its type and the
     * tracker all exist. It returns the handler's content data only if that data is a JSONObject,
     * and null otherwise; the data argument is not read.
     */
    override fun getInterstitialJson(data: Any): JSONObject? {
        contentHandler?.let {
            it.getJsonType()?.let { jsonType ->
                statsTracker?.setJsonType(jsonType)
            }
        }
        return contentHandler?.getContent()?.getData() as? JSONObject
    }

    /**
     * The plain as cast means a null or differently typed config makes this throw, instead of
     * leaving pangleConfig null as the banner adapter does.
     */
    private fun loadPangleConfig() {
        pangleConfig = AdSdkRegistry.getInstance()
            .getAdConfig(
                AdSdk.PANGLE,
                AdFormat.INTERSTITIAL
            ) as InterstitialUrlConfig
    }

    /**
     * URLs reach the content collector through the callback given to UrlExtractor; the url
     * argument is not read and the ad is returned as it came in.
     */
    override fun prepareUrls(ad: Any?, url: String?): Any? {
        val jsonMD = pangleConfig?.getUrls()?.getJsonMD()
        UrlExtractor.extractUrls(ad, jsonMD) { urls ->
            urls?.let {
                contentCollector.addUrls(it)
            }
        }
        return ad
    }

    /**
     * The ad object itself serves as the player data.
     */
    override fun getPlayerData(ad: Any?): Any? {
        return ad
    }

    /**
     * Delegates to processShownAd without calling the superclass onAdShown.
     */
    override fun onAdShown(ad: Any?) {
        processShownAd(ad)
    }

    companion object Factory {

        /**
         * Builds a new list on each call; it becomes activityClassNameList in the details made by
         * createAdNetworkParams.
         */
        fun getActivityClassNames(): List<String> {
            return listOf(
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTAdActivity",
                "com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity",
                "com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity",
                "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity"
            )
        }

        fun createAdNetworkParams(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            val details =
                AdNetworkDetails(
                    eventBus = adNetworkParams.getEventBus(),
                    coroutineScope = adNetworkParams.getScope(),
                    adSdk = AdSdk.PANGLE,
                    activityClassNameList = getActivityClassNames(),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                    mediatorInfo = adNetworkParams.getMediatorExtraData().getMediatorInfo(),
                    mediaPlayer = createPlayerParams(adNetworkParams)
                )
            return AdNetworkDetailsHolder(details)
        }

        /**
         * Only adDataType (JSON instead of the UNKNOWN default) and reflectionId differ from what
         * PlayerParams would supply. The dispatchers, the null stats key and the AD owner restate
         * its defaults, and dynamicPollerParams is left null.
         */
        fun createPlayerParams(adNetworkParams: AdNetworkParams): MediaPlayerAdapter {
            return MediaPlayerAdapter(
                PlayerParams(
                    adSdk = AdSdk.PANGLE,
                    adFormat = AdFormat.INTERSTITIAL,
                    adDataType = AdMarkupType.JSON,
                    coroutineScope = adNetworkParams.getScope(),
                    reflectionId = AdObjectType.PANGLE_JSON_INTERSTITIAL_MEDIA_PLAYER,
                    playerExtractorDispatcher = AdMediationInfo.DefaultDispatchers.background(),
                    callbackDispatcher = AdMediationInfo.DefaultDispatchers.callback(),
                    sharedPrefKeyForStats = null,
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }
    }
}
