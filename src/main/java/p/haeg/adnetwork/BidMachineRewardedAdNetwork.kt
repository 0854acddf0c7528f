/*
 * Wraps a rewarded video ad. The companion builds the network details, including a VAST player
 * adapter with an optional poller, before the base class is constructed. The init block then binds
 * the ad straight away. Binding creates the adapter only when the ad object, its view data and a
 * VAST metadata extractor are all present. Once the display activity is ready, the base handling
 * runs and then ON_AD_PLAYER_DATA_READY is posted with the activity.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

internal class BidMachineRewardedAdNetwork(adNetworkParams: AdNetworkParams) :
    BaseAdNetwork(adNetworkParams, createAdParams(adNetworkParams)) {

    init {
        // Runs during construction, after the base constructor, so the ad is bound as soon as the
        // object exists.
        bindAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }


    override fun bindAd(
        adObject: Any?,
        adViewData: AdViewData?
    ) {
        // A null ad object, null view data or an extractor of another type returns before adapter
        // is assigned.
        adObject ?: return
        adViewData ?: return
        val vastMetadataExtractor =
            adNetworkParams.metaDataExtractor as? VastMetaDataExtractor
                ?: return

        adapter = BidMachineAdWrapper(
            adObject, adNetworkDetailsHolder?.config?.displayActivityClassNameList,
            AdFormat.REWARDED,
            adViewData,
            vastMetadataExtractor,
            eventBus
        )
    }

    override fun onActivityReady(activity: Activity) {
        super.onActivityReady(activity)
        // Posted after super, so the base handling of the activity runs first.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun onAdReady(adObject: Any?) {
        loadAd(adObject)
    }

    companion object {
        fun createAdParams(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {

            return AdNetworkDetailsHolder(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.BID_MACHINE,
                    listOf("com.explorestack.iab.vast.activity.VastActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createRewardedPlayerConfig(adNetworkParams)
                )
            )
        }

        fun createRewardedPlayerConfig(adNetworkParams: AdNetworkParams): GenericVideoPlayerAdapter {
            // Any other config type, or no config at all, makes the safe cast give null.
            val configHolder =
                AdSdkRegistry.getInstance().getAdNetworkConfig(AdSdk.BID_MACHINE, AdFormat.REWARDED) as? PlayerPollerConfigHolder
            val simplePollerConfig = configHolder?.pollerConfig
            return GenericVideoPlayerAdapter(
                PlayerParams(
                    AdSdk.BID_MACHINE,
                    AdFormat.REWARDED,
                    AdMarkupType.VAST,
                    adNetworkParams.scope,
                    AdObjectType.BID_MACHINE_REWARDED_MEDIA_PLAYER,
                    Dispatchers.Default,
                    Dispatchers.IO,
                    null,
                    PlayerConfigOwner.AD,
                    if (configHolder != null && simplePollerConfig != null) {
                        // A PollerConfig is built only when the registry holds a
                        // PlayerPollerConfigHolder with a non-null pollerConfig. Its timing values
                        // are copied and it runs on Dispatchers.IO; otherwise the player gets no
                        // poller config.
                        PollerConfig(
                            initialDelayMS = simplePollerConfig.initialDelayMS,
                            timeoutMS = simplePollerConfig.timeoutMS,
                            delayMultiplayer = simplePollerConfig.delayMultiplayer,
                            adNetworkInstance = adNetworkParams.scope,
                            dispatcher = Dispatchers.IO,
                            sharedPreferenceName = "javaClassBm_Shared_Pref_key",
                            prefix = "javaClass"
                        )
                    } else {
                        null
                    }
                )
            )
        }
    }

}
