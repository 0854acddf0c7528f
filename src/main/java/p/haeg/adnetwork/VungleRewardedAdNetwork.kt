/*
 * Adapts a Vungle rewarded ad to the shared ad network machinery. It builds a FeatureManager tied
 * to the Vungle ad activity, attaches the ad view when constructed, and creates a
 * VungleRewardedAdLoader when an ad is loaded. The rewarded config is read from AdSdkRegistry into
 * the companion, shared by every instance, and reloaded by resetSdkInstance. When that config
 * carries a dynamic poller config, startPolling also polls for a WebView and passes it to
 * jsWrapperFlow.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class VungleRewardedAdNetwork(
    adNetworkParams: AdNetworkParams,
) : AdNetworkAdapter(adNetworkParams, buildAdNetworkState(adNetworkParams)) {

    override fun getExtra(adObject: Any?): Any? {
        return null
    }

    init {
        attachAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    companion object {
        /**
         * Shared by all instances; it is null when the registry holds no RewardedJsonConfig for
         * Vungle rewarded, and dynamic polling is then skipped.
         */
        private var rewardedAd: RewardedJsonConfig? = null

        /**
         * Runs once, when the class is initialised, so the first instance already sees the
         * registry's config.
         */
        init {
            initRewardedAd()
        }

        fun initRewardedAd() {
            setRewardedAd(
                AdSdkRegistry.getInstance().getConfig(
                    AdSdk.VUNGLE,
                    AdFormat.REWARDED
                ) as? RewardedJsonConfig)
        }

        fun setRewardedAd(rewardedAd: RewardedJsonConfig?) {
            Companion.rewardedAd = rewardedAd
        }


        fun buildAdNetworkState(adNetworkParams: AdNetworkParams) =
            FeatureManager(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.VUNGLE,
                    activitiesPackages = listOf("com.vungle.ads.internal.ui.VungleActivity"),
                    adType = AdFormat.REWARDED,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatorSdkVersion = adNetworkParams.mediatorExtraData.adId
                )
            )
    }

    override fun resolveAdObject(adObject: Any?, key: String?): Any? {
        return adObject
    }

    override fun startPolling(activity: Activity?) {
        super.startPolling(activity)
        // The base polling always starts; the extra WebView polling needs a dynamic poller config.
        rewardedAd
            ?.dynamicPollerConfig
            ?.let {
                // fetchElement looks up a WebView in the activity and dispatch forwards it to
                // jsWrapperFlow, with delays and timeout taken from the config.
                DynamicPoller.start(
                    pollerConfig = PollerConfig(
                        initialDelayMS = it.initialDelayMS,
                        timeoutMS = it.timeoutMS,
                        delayMultiplayer = it.delayMultiplayer,
                        scope = getAdNetworkParams().scope,
                        prefKey = "VungleRewardedJsonAdNetwork_dmp_pref_key",
                        tag = "VungleRewardedJsonAdNetwork"
                    ),
                    fetchElement = { WebViewFinder.findWebView(activity) },
                    dispatch = { jsWrapperFlow.handleWebView(it) }
                )
            }
    }

    override fun resetSdkInstance() {
        super.resetSdkInstance()
        // The shared config is reloaded after the base reset, so a new registry value applies to
        // every instance.
        initRewardedAd()
    }

    override fun extractJsonData(jsonDataObject: Any): JSONObject? {
        // The argument is ignored; this reads the JSON gathered by the current loader's metadata,
        // which is null before loadAd has created a loader.
        return activityListener?.metaData?.data as? JSONObject
    }

    override fun loadAd(adObject: Any?, extra: MediatorExtraData?) {
        // Both the ad object and extra data are required; otherwise no loader is created and
        // activityListener keeps its previous value.
        if (adObject == null) return
        val mediatorExtraData = extra ?: return
        activityListener = VungleRewardedAdLoader(
            adObject = adObject,
            classNameList = getDetailsHolder()?.config?.displayActivityClassNameList,
            extraData = mediatorExtraData,
            adType = AdFormat.REWARDED,
            metaData = getMediatorExtraData().metaDataExtractor as VungleMetaDataExtractor,
            eventBus = eventBus
        )
    }

    override fun handleAdEvent(adEvent: Any?) {
        sendEvent(adEvent)
    }
}
