/*
 * Connects Moloco rewarded ads to the shared ad-network base. The factory builds the feature
 * settings, including an ExoPlayer volume handler keyed to the Moloco rewarded object type.
 * Construction reads the registry's Moloco rewarded data and then starts mediation loading. loadAd
 * wraps each ad in a MolocoAd handler whose metadata comes from that cached data, and release
 * reads the data again. Every Activity change posts a player-ready event.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class MolocoRewardedAdapter(
    adNetworkParams: AdNetworkParams
) : BaseAdNetwork(adNetworkParams, factory.createAdNetworkData(adNetworkParams)) {

    companion object {
        val factory = Factory()
    }

    class Factory {

        fun createAdNetworkData(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetailsHolder(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    executor = adNetworkParams.scope,
                    sdkType = AdSdk.MOLOCO,
                    displayActivityClassNameList = listOf("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity"),
                    adType = AdFormat.REWARDED,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatorVersion = adNetworkParams.mediatorExtraData.mediatorVersion,
                    playerData = createPlayerData(adNetworkParams)
                )
            )
        }

        private fun createPlayerData(adNetworkParams: AdNetworkParams): ExoPlayerVolumeHandler2 {
            val adObjectType = AdObjectType.MOLOCO_REWARDED_EXOPLAYER
            return ExoPlayerVolumeHandler2(
                PlayerParams(
                    adNetworkSdk = AdSdk.MOLOCO,
                    adFormat = AdFormat.REWARDED,
                    adMarkupType = AdMarkupType.VAST,
                    executor = adNetworkParams.scope,
                    adObjectType = adObjectType,
                    defaultDispatcher = Dispatchers.Default,
                    mainDispatcher = Dispatchers.Main,
                    identifier = "${adObjectType.name}_Pref_Key",
                    ownerType = PlayerConfigOwner.AD
                )
            )
        }
    }

    /**
     * Declared above the init block, so its null initializer runs first and does not overwrite the
     * value that refreshRewardedAd stores. It is null when the registry holds no RewardedAdData3
     * for Moloco rewarded.
     */
    var rewardedAd: RewardedAdData3? = null

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    init {
        // Runs before loadWithMediation, so any loadAd reached from that call already sees the
        // registry data.
        refreshRewardedAd()
        loadWithMediation(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }


    override fun loadAd(
        nativeAd: Any?,
        adView: AdViewData?
    ) {
        // The ad and its view are both required; if either is null, adHandler keeps its previous
        // value.
        if (nativeAd == null) return
        if (adView == null) return

        adHandler = MolocoAd(
            admobAd = nativeAd,
            displayActivityClassNameList = adNetworkDetails?.config?.displayActivityClassNameList,
            adType = AdFormat.REWARDED,
            adViewData = adView,
            adMetaDataExtractor = MolocoBidDataRef(rewardedAd, AdObjectType.MOLOCO_REWARDED_DATA),
            eventBus = eventBus
        )
    }

    override fun processAd(nativeAd: Any?) {
        handleAd(nativeAd)
    }

    override fun onActivityChanged(activity: Activity?) {
        super.onActivityChanged(activity)
        // Posted on every change, including when activity is null.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    fun refreshRewardedAd() {
        rewardedAd = AdSdkRegistry.getInstance().getAdData(AdSdk.MOLOCO, AdFormat.REWARDED) as? RewardedAdData3
    }

    override fun release() {
        super.release()
        // Reads the registry again after the base release, so a later loadAd uses current data.
        refreshRewardedAd()
    }

}
