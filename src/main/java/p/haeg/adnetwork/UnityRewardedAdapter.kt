/*
 * Tracks Unity rewarded ads. The companion loads the rewarded config from the registry and builds
 * the network details, with the two Unity display activity names and a video player adapter, which
 * the constructor passes to AdNetworkAdapter. The init block then calls initPlayer with the ad
 * view, the mediator data and null. When the player shows, the activity is posted on the event bus
 * and handed to the web view extractor with the config's jsonMD value, and JSON data is later read
 * back from the activity listener's extractor.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class UnityRewardedAdapter(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter(
        adNetworkParams,
        RewardedAdapterFactory.createParams(adNetworkParams)
    ) {

    companion object RewardedAdapterFactory {

        /**
         * Shared by all instances through the companion; replaced on each loadConfig, including
         * when reloadConfig runs on any instance.
         */
        private var rewardedConfig: UnityRewardedConfig? = null

        private fun setRewardedConfig(config: UnityRewardedConfig?) {
            rewardedConfig = config
        }

        /**
         * Runs when the companion is first initialized, so the config is loaded before the first
         * createParams call.
         */
        init {
            loadConfig()
        }

        /**
         * Fixes the player to Unity, REWARDED, JSON markup, an uncacheable object type and the AD
         * config owner with no view extractor; only scope comes from the params.
         */
        private fun buildAdapter(adNetworkParams: AdNetworkParams): AdNetworkCallbackHandler {
            with(adNetworkParams) {
                return UnityVideoPlayerAdapter(
                    PlayerParams(
                        adSdk = AdSdk.UNITY,
                        adFormat = AdFormat.REWARDED,
                        adMarkupType = AdMarkupType.JSON,
                        scope = scope,
                        adObjectType = AdObjectType.UNCACHEABLE,
                        callbackJobDispatcher = DefaultDispatchers.callbackDispatcher,
                        playerDispatcher = DefaultDispatchers.playerExtractorDispatcher,
                        viewExtractor = null,
                        configOwner = PlayerConfigOwner.AD,
                        extra = null,
                    )
                )
            }
        }

        internal fun loadConfig() {
            setRewardedConfig(
                AdSdkRegistry.getInstance().getAdSdkConfig(AdSdk.UNITY, AdFormat.REWARDED) as UnityRewardedConfig
            )
        }

        /**
         * Called for the superclass constructor argument, so it runs before this class's init
         * block, and it builds a new player adapter on each call.
         */
        internal fun createParams(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            with(adNetworkParams) {
                return AdNetworkDetailsHolder(
                    AdNetworkDetails(
                        eventBus = eventBus,
                        scope = scope,
                        adSdk = AdSdk.UNITY,
                        displayActivityClasses = listOf(
                            "com.unity3d.services.ads.adunit.AdUnitActivity",
                            "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
                        ),
                        adFormat = AdFormat.REWARDED,
                        mediatorSdk = mediatorExtraData.mediatorSdk,
                        mediatorId = mediatorExtraData.mediatorId,
                        playerAdapter = buildAdapter(this)
                    )
                )
            }
        }
    }

    init {
        initPlayer(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun reloadConfig() {
        super.reloadConfig()
        // Refreshes the shared companion config after the base reload.
        RewardedAdapterFactory.loadConfig()
    }

    override fun wrapData(data: Any?, metaData: String?): Any? = data

    override fun handleAdReady(ad: Any?) {
        processAdReady(ad)
    }

    override fun resolveView(ad: Any?): Any? = null

    override fun initPlayer(
        adData: Any?,
        mediatorExtraData: MediatorExtraData?
    ) {
        // Both inputs are required and the metadata extractor must be an AdNetworkAdapterBase;
        // otherwise activityListener is left as it was.
        if (adData == null) return
        if (mediatorExtraData == null) return
        val adapterBase =
            adNetworkParams.metaDataExtractor as? AdNetworkAdapterBase<*> ?: return
        activityListener =
            UnityActivityListener(
                adData,
                adNetworkDetailsHolder?.config?.displayActivityClassNameList,
                mediatorExtraData,
                eventBus,
                adapterBase,
                params.visible
            )
    }

    override fun onPlayerShow(activity: Activity?) {
        super.onPlayerShow(activity)
        // The activity is posted as ON_AD_PLAYER_DATA_READY and is then also passed on as the ad
        // object for web view extraction.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        notifyAdDisplayed(activity)
    }

    private fun notifyAdDisplayed(
        sdkAd: Any?,
    ) {
        // A null activity skips extraction; jsonMD falls back to 0 when no config or details are
        // loaded.
        if (sdkAd == null) return
        webViewExtractor.extractData(
            JsExtractorParams(
                scope = params.scope,
                type = AdObjectType.UNITY_REWARDED_WEBVIEW,
                data = sdkAd,
                obfuscatedCode = rewardedConfig?.details?.jsonMD ?: 0,
                jsWrapperFlow = jsWrapperFlow,
                source = this.javaClass,
                method = "onAdDisplayed"
            )
        )
    }

    override fun extractJsonData(data: Any): JSONObject? {
        // Ignores its argument and returns the activity listener's extracted data only when that
        // is a JSONObject, else null.
        return activityListener?.metaDataExtractor?.data as? JSONObject
    }
}
