/*
 * Connects a Yandex rewarded ad to the verification flow, with network details and a VAST activity
 * player built in the companion before the instance exists. Construction first loads the Yandex
 * rewarded config from the registry and then opens a verification session on the ad view. bindAd
 * only stores ad data when a VAST metadata extractor is present. A ready activity causes a
 * player-data event to be posted, and reset reloads the config.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class YandexRewardedAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdNetwork(
        adNetworkParams,
        createAdUnit(adNetworkParams)
    ) {

    /**
     * Null when the registry has no entry or the entry is not a RewardedConfigDefault, because
     * loadRewardedAd uses a safe cast.
     */
    var yandexRewardedAd: RewardedConfigDefault? = null

    companion object {
        fun createAdUnit(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetails(
                eventsBus = adNetworkParams.getEventBus(),
                adNetworkSdkScope = adNetworkParams.getScope(),
                adSdk = AdSdk.YANDEX,
                displayActivityClassNameList = listOf(
                    "com.yandex.mobile.ads.common.AdActivity",
                ),
                adFormat = AdFormat.REWARDED,
                mediationSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                mediatedSdk = adNetworkParams.getMediatorExtraData().getMediatorName(),
                playerConfigOwnerHolder = createPlayer(adNetworkParams)
            ).let { adNetworkDetails ->
                AdNetworkDetailsHolder(adNetworkDetails)
            }
        }

        fun createPlayer(adNetworkParams: AdNetworkParams): ActivityPlayerView {
            return ActivityPlayerView(
                PlayerParams(
                    adSdk = AdSdk.YANDEX,
                    adFormat = AdFormat.REWARDED,
                    markupType = AdMarkupType.VAST,
                    playerScope = adNetworkParams.getScope(),
                    playerObjectType = AdObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                    dispatcherExtractor = getExtractorDispatcher(),
                    dispatcherCallback = getCallbackDispatcher(),
                    AdObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                    playerConfigOwner = PlayerConfigOwner.AD
                )
            )
        }
    }

    init {
        loadRewardedAd()
        createVerificationSession(
            adNetworkParams.getAdView(),
            adNetworkParams.getMediatorExtraData(),
            null
        )
    }

    override fun onAdReady(ad: Any?) {
        processAd(ad)
    }

    override fun bindAd(ad: Any?, adViewData: AdViewData?) {
        if (ad == null || adViewData == null) {
            return
        }

        // Without a VAST extractor the method returns early, and any earlier adDataHolder stays as
        // it was.
        val vastMetaData = getMediatorExtraData().getMetaDataExtractor() as? VastMetaDataExtractor
            ?: return

        adDataHolder = YandexRewardedAdData(
            adObject = ad,
            appClasses = getDetailsHolder()?.getConfig()?.getDisplayActivityClassNameList(),
            adFormat = AdFormat.REWARDED,
            adViewData = adViewData,
            metaDataExtractor = vastMetaData,
            adEventBus = getEventBus()
        )
    }

    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        // A null activity posts no event; the base handling still runs first.
        activity?.let {
            getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, it)
        }
    }

    override fun reset() {
        super.reset()
        loadRewardedAd()
    }

    /**
     * Returned unconditionally, whatever the state of the ad or the config.
     */
    override fun getVerificationStatus() =
        VerificationStatus.DO_NOT_WAIT

    /**
     * Called from both init and reset, so each reset picks up the registry's current entry.
     */
    fun loadRewardedAd() {
        val adConfig =  AdSdkRegistry.getInstance().getConfigFor(AdSdk.YANDEX, AdFormat.REWARDED)
        yandexRewardedAd = adConfig as? RewardedConfigDefault
    }

}
