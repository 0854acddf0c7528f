/*
 * Tracks BidMachine VAST interstitial ads shown in VastActivity. The companion builds the network
 * details with a MediaPlayerAdapter whose poller timing comes from the registry's BidMachine
 * interstitial config. The init block starts loading right away. loadParams wraps the ad in a
 * BidMachineAdWrapper only when the ad, its helper data and a VastMetaDataExtractor are all
 * present. onActivityShown posts the player-data-ready event with the activity, and onAdClosed
 * dismisses the ad.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class VastInterstitialNetwork(
    adNetworkParams: AdNetworkParams,
) : BaseAdNetwork<Activity>(adNetworkParams, VastFactory.createAdParams(adNetworkParams)) {

    init {
        // No config is loaded here. The only registry read happens in createPlayerParams, while
        // the superclass arguments are built.
        startLoading(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun loadParams(adObject: Any?, helper: AdViewData?) {

        if (adObject == null) return
        if (helper == null) return

        // The metadata extractor must be a VastMetaDataExtractor. Any other type, or null, leaves
        // adWrapper unset.
        val extractor = adNetworkParams.metaDataExtractor as? VastMetaDataExtractor ?: return

        val displayActivityClassNameList =
            detailsHolder?.config?.displayActivityClassNameList

        // Uses the INTERSTITIAL format and the display activity names from the details config,
        // which may be null. eventBus is passed as the last positional argument.
        adWrapper = BidMachineAdWrapper(
            adObj = adObject,
            activityClassName = displayActivityClassNameList,
            format = AdFormat.INTERSTITIAL,
            baseAdData = helper,
            vastMetaData = extractor,
            eventBus
        )
    }

    override fun onActivityShown(activity: Activity?) {
        super.onActivityShown(activity)
        // Posted after the base handling, with the shown activity as diagnostic info.
        eventBus.post(
            AdEventType.ON_AD_PLAYER_DATA_READY,
            diagnosticInfo = activity
        )
    }

    override fun onAdClosed(adObject: Any?) {
        // The closed object goes to dismissAd without calling the base onAdClosed.
        dismissAd(adObject)
    }

    companion object VastFactory {

        fun createPlayerParams(adNetworkParams: AdNetworkParams): MediaPlayerAdapter {
            // The registry is read once per call, and only for the poller settings.
            val adSdkRegistry = AdSdkRegistry.getInstance()
            return MediaPlayerAdapter(
                PlayerParams(
                    adSdk = AdSdk.BID_MACHINE,
                    adFormat = AdFormat.INTERSTITIAL,
                    adMarkupType = AdMarkupType.VAST,
                    adScope = adNetworkParams.scope,
                    adObjectType = AdObjectType.BID_MACHINE_INTERSTITIAL_MEDIA_PLAYER,
                    adDataExtractor = DefaultDispatchers.playerExtractor(),
                    adDiagnosticCallback = DefaultDispatchers.callback(),
                    diagnosticInfo = null,
                    ownerType = PlayerConfigOwner.AD,
                    pollerConfig = (adSdkRegistry.getConfig(
                        AdSdk.BID_MACHINE, AdFormat.INTERSTITIAL
                    ) as? PlayerPollerConfigHolder)?.pollerConfig?.let {
                        // Built only when the registry config is a PlayerPollerConfigHolder with a
                        // non-null pollerConfig, otherwise pollerConfig is null. The three timing
                        // values are copied, and the UI scope and callback come from this ad's
                        // params.
                        PollerConfig(
                            initialDelayMS = it.initialDelayMS,
                            timeoutMS = it.timeoutMS,
                            delayMultiplayer = it.delayMultiplayer,
                            uiScope = adNetworkParams.scope,
                            adDiagnosticCallback = DefaultDispatchers.callback(),
                            adValue = "javaClassBm_Shared_Pref_key",
                            adActionCallback = "javaClass"
                        )
                    }
                ))
        }


        /**
         * Runs as the BaseAdNetwork argument before the instance exists. Each construction
         * therefore makes a fresh MediaPlayerAdapter and list of activity names.
         */
        fun createAdParams(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetailsHolder(
                AdNetworkDetails(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.BID_MACHINE,
                    activityNameList = listOf("com.explorestack.iab.vast.activity.VastActivity"),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerParams = createPlayerParams(adNetworkParams),
                )
            )
        }

    }
}
