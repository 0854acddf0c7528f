/*
 * Monitors Pangle rewarded ads. The companion builds the network details: Pangle's activity class
 * names and a media player adapter for JSON markup using the Default and Main dispatchers. The
 * init block loads the rewarded config from the registry, then starts loading through the
 * mediation path, and every reset reloads the config. Once ad info arrives, prepareAdPlayer builds
 * a parser and an adapter from that config. applyMetadata reads the config's JSON metadata path to
 * update the activity names.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class PangleRewardedHandler(
    adNetworkParams: AdNetworkParams
) : AdNetworkAdapter(adNetworkParams, buildAdParams(adNetworkParams)) {

    private var pangleConfig: PangleRewardedConfig? = null

    init {
        // Loaded first, because prepareAdPlayer and applyMetadata read pangleConfig.
        loadPangleConfig()
        loadWithMediation(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun prepareAdPlayer(adObject: Any?, adInfo: AdViewData?) {
        adInfo ?: return
        // With no config, adapter is set to null.
        adapter = pangleConfig?.let {
            val parser = AdDataParser(it, AdObjectType.PANGLE_JSON_REWARDED_DATA, AdObjectType.PANGLE_JSON_REWARDED_ALTERNATIVE_DATA, AdFormat.REWARDED)
            PangleBannerAdapter(adInfo, AdJsonType.REWARDED_AD_JSON, AdFormat.REWARDED, parser, featureManager?.config?.displayActivityClassNameList, eventBus)
        }
    }

    override fun onAttachActivity(activity: Activity?) {
        super.onAttachActivity(activity)
        activity?.let {
            eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, it)
        }
        // This step also runs for a null activity, so containerRef is then set from
        // WebViewFinder.find(null).
        activityAware.containerRef = WebViewFinder.find(activity)
    }

    override fun onReset() {
        super.onReset()
        loadPangleConfig()
    }

    override fun extractJsonData(data: Any): JSONObject? {
        // The data argument is ignored. The JSON comes from the current adapter's extractor and is
        // null if that is absent or is not a JSONObject.
        return adapter?.metaDataExtractor?.data as? JSONObject
    }

    private fun loadPangleConfig() {
        // The cast requires a PangleRewardedConfig, so a null or different result throws.
        pangleConfig = AdSdkRegistry.get().getConfig(AdSdk.PANGLE, AdFormat.REWARDED) as PangleRewardedConfig
    }

    override fun onAdDataReady(data: Any?) { processData(data) }
    override fun transformData(data: Any?) = data

    override fun applyMetadata(data: Any?, extraData: String?): Any? {
        // applyActivityNames receives any names found, and data is returned unchanged.
        extract(data, pangleConfig?.urls?.jsonMD, ::applyActivityNames)
        return data
    }

    private fun applyActivityNames(activityNames: Set<String>?) {
        // A null set leaves the existing names in place.
        activityNames?.let { activityAware.activityClassNames = it }
    }

    companion object Factory {
        fun createPlayerConfig(adNetworkParams: AdNetworkParams): MediaPlayerAdapter = with(adNetworkParams) {
            MediaPlayerAdapter(
                PlayerParams(
                    AdSdk.PANGLE, AdFormat.REWARDED, AdMarkupType.JSON, scope,
                    AdObjectType.PANGLE_JSON_REWARDED_MEDIA_PLAYER,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD
                )
            )
        }

        fun getActivityClassNames(): List<String> {
            return listOf(
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTAdActivity",
                "com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity",
                "com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity",
            )
        }


        fun buildAdParams(adNetworkParams: AdNetworkParams) = AdNetworkDetailsHolder(
            AdNetworkDetails(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.PANGLE,
                getActivityClassNames(),
                AdFormat.REWARDED,
                mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                mediatorName = adNetworkParams.mediatorExtraData.mediatorName,
                mediaPlayerAdapter = createPlayerConfig(adNetworkParams)
            )
        )
    }
}
