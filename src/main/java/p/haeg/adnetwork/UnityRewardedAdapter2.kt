/*
 * Runs a Unity rewarded ad through the shared adapter base. The companion builds the feature
 * manager with the Unity full-screen activity class names and a VAST player adapter as muter, and
 * validation is set up at construction. initPlayer creates a Unity player only when both arguments
 * are present and the metadata extractor is a VastMetaDataExtractor. Each resumed activity posts a
 * player-data-ready event, then runs JS extraction on that activity tagged "onAdDisplayed".
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class UnityRewardedAdapter2(
    adNetworkParams1: AdNetworkParams,
) : BaseAdNetwork(
    adNetworkParams1,
    createConfig(adNetworkParams1)
) {

    init {
        setupAdValidation(
            adNetworkParams1.adView,
            adNetworkParams1.mediatorExtraData,
            null
        )
    }

    override fun initPlayer(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        adObject ?: return
        mediatorExtraData ?: return
        (dataProvider.metaDataExtractor as? VastMetaDataExtractor)?.let { metaDataExtractor ->
            playerAdapter = UnityRewardedPlayer(
                adObject = adObject,
                displayActivityList = featureManager?.config?.displayActivityClassNameList,
                mediatorExtraData = mediatorExtraData,
                su = eventBus,
                vastMetaDataExtractor = metaDataExtractor,
                playerMuter = adNetworkParams.mutePlayer,
            )
        }
    }

    override fun onActivityResumed(activity: Activity?) {
        super.onActivityResumed(activity)
        // The event is posted before the display extraction. A null activity is still posted,
        // while trackDisplay ignores it.
        eventBus.post(SDKEventTypes.ON_AD_PLAYER_DATA_READY, activity)
        trackDisplay(activity)
    }

    private fun trackDisplay(adFormatInstance: Any?) {
        adFormatInstance ?: return
        jsExtractor.extract(
            JsExtractorParams(
                adNetworkParams.scope,
                AdObjectType.UNCACHEABLE,
                adFormatInstance,
                0,
                jsWrapperFlow,
                UnityRewardedAdapter2::class.java,
                "onAdDisplayed",
            )
        )
    }

    override fun notifyAdReady(adObject: Any?) {
        onAdReady(adObject)
    }

    companion object {

        /**
         * Each call builds a new UnityVideoPlayerAdapter, which createConfig uses as the player
         * muter.
         */
        internal fun createVastConfig(adNetworkParams: AdNetworkParams): PlayerMuter = UnityVideoPlayerAdapter(
            PlayerParams(
                AdSdk.UNITY,
                AdFormat.REWARDED,
                AdMarkupType.VAST,
                adNetworkParams.scope,
                AdObjectType.UNCACHEABLE,
                AdMediationInfo.AppConfig.primary(),
                AdMediationInfo.AppConfig.secondary(),
                null,
                PlayerConfigOwner.AD,
                null
            )
        )

        /**
         * Lives in the companion because the constructor passes its result to BaseAdNetwork,
         * before any instance member can be used.
         */
        private fun createConfig(adNetworkParams: AdNetworkParams): FeatureManager {

            return FeatureManager(
                AdNetworkDetails(
                    su = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.UNITY,
                    packageNames = listOf(
                        "com.unity3d.services.ads.adunit.AdUnitActivity",
                        "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
                    ),
                    adFormat = AdFormat.REWARDED,
                    mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = createVastConfig(adNetworkParams)
                )
            )
        }
    }
}
