/*
 * Tracks Bigo rewarded ads. The companion builds the network details handed to BaseAdNetwork: the
 * two Bigo activity class names and a RewardedVideoMuter for VAST media. The init block loads the
 * Bigo rewarded config and then starts loading. loadParams wraps the ad in a BigoAdWrapper only
 * when the ad, its helper data and the config all exist. onActivityShown posts player-data-ready
 * and runs the web-view extractor on the shown activity. onRefresh reloads the config, so later
 * wrappers and extractions read the new values.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class BigoRewardedNetwork(adNetworkParams: AdNetworkParams) :
    BaseAdNetwork<Any>(adNetworkParams, BigoFactory.buildAdParams(adNetworkParams)) {

    /**
     * Replaced on each loadConfig call, and read by loadParams and notifyDisplayed.
     */
    private var config: RewardedConfigAlt? = null

    init {
        // loadParams builds no wrapper while config is null, so the config is loaded before
        // loading starts.
        loadConfig()
        startLoading(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun loadParams(adObject: Any?, helper: AdViewData?) {
        // If either input is missing, adWrapper is left unchanged.
        if (adObject == null) return
        if (helper == null) return

        val displayActivityClassNameList =
            detailsHolder?.config?.displayActivityClassNameList

        // Without a config, no wrapper is built.
        config?.let {
            adWrapper = BigoAdWrapper(
                ad = adObject,
                placements = displayActivityClassNameList,
                adFormat = AdFormat.REWARDED,
                mediatorExtraData = helper,
                extractor = BigoAdData(AdFormat.REWARDED, it, AdObjectType.BIGO_REWARDED_DATA),
                eventBus = eventBus
            )
        }
    }

    override fun onActivityShown(activity: Activity?) {
        super.onActivityShown(activity)
        eventBus.post(
            AdEventType.ON_AD_PLAYER_DATA_READY,
            diagnosticInfo = activity
        )

        // The shown activity itself is the object whose web view gets extracted.
        notifyDisplayed(activity)
    }

    override fun onRefresh() {
        super.onRefresh()
        loadConfig()
    }

    fun notifyDisplayed(adObject: Any?) {
        if (adObject == null) return
        // mediaDepth takes config.wvConfig.md, or 13 when config, wvConfig or md is null.
        webViewExtractor.extract(
            JsExtractorParams(
                adScope = adNetworkParams.scope,
                adObjectType = AdObjectType.BIGO_REWARDED_WV,
                adObject = adObject,
                mediaDepth = config?.wvConfig?.md ?: 13,
                jsWrapperFlow = jsWrapperFlow,
                commentClass = BigoRewardedNetwork::class.java,
                validationMethodName = "onAdDisplayed"
            )
        )
    }

    /**
     * Always DO_NOT_WAIT, so callers never wait on this network's verification.
     */
    override val verificationStatus: VerificationStatus
        get() = VerificationStatus.DO_NOT_WAIT

    private fun loadConfig() {
        // Reads the BIGO_ADS REWARDED entry from the shared registry, and the entry must be a
        // RewardedConfigAlt for the cast to succeed.
        config =
            AdSdkRegistry.getInstance().getConfig(AdSdk.BIGO_ADS, AdFormat.REWARDED) as RewardedConfigAlt
    }

    override fun onAdClosed(adObject: Any?) {
        // The closed object goes to dismissAd without calling the base onAdClosed.
        dismissAd(adObject)
    }

    companion object BigoFactory {

        /**
         * Each call returns a new mutable list, which becomes the activityNameList the base class
         * matches shown activities against.
         */
        private fun getActivityNames(): MutableList<String?> {
            return mutableListOf(
                "sg.bigo.ads.api.AdActivity",
                "sg.bigo.ads.api.CompanionAdActivity"
            )
        }

        /**
         * Marks the media as VAST owned by the AD and uses the default dispatchers for extraction
         * and diagnostics. The object type name doubles as diagnosticInfo.
         */
        private fun createPlayerParams(adNetworkParams: AdNetworkParams): RewardedVideoMuter {
            return RewardedVideoMuter(
                PlayerParams(
                    adSdk = AdSdk.BIGO_ADS,
                    adFormat = AdFormat.REWARDED,
                    adMarkupType = AdMarkupType.VAST,
                    adScope = adNetworkParams.scope,
                    adObjectType = AdObjectType.BIGO_REWARDED_MEDIA,
                    adDataExtractor = DefaultDispatchers.playerExtractor(),
                    adDiagnosticCallback = DefaultDispatchers.callback(),
                    diagnosticInfo = AdObjectType.BIGO_REWARDED_MEDIA.name,
                    ownerType = PlayerConfigOwner.AD
                )
            )
        }

        /**
         * Called while the superclass arguments are built, so it can use only adNetworkParams and
         * no instance state.
         */
        fun buildAdParams(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetailsHolder(
                AdNetworkDetails(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.BIGO_ADS,
                    activityNameList = getActivityNames(),
                    adFormat = AdFormat.REWARDED,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerParams = createPlayerParams(adNetworkParams),
                )
            )
        }
    }
}
