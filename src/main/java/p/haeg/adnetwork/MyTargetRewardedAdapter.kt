/*
 * Adapts myTarget rewarded ads. A single sharedAd, kept in the companion, is read from the
 * registry when the companion first initialises and again on every release; it feeds both the
 * MediaPlayer muter and the metadata extractor. The factory picks the player tracker from the
 * registered adapter's version. loadAd installs a MyTargetMetaDataExtractor on the params and
 * builds a MyTargetAdapter2 handler from it, which getAdData and onActivityChanged later read
 * back.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class MyTargetRewardedAdapter(
    adNetworkParams: AdNetworkParams
) : AdNetworkAdapter(adNetworkParams, factory.createAdNetworkData(adNetworkParams)) {

    companion object {
        /**
         * One value shared by every instance; it is written only through the Factory setter.
         */
        private var sharedAd: RewardedAdResponse? = null
        val factory = Factory()

        init {
            // factory is declared above this block, so it is already assigned when the fetch runs.
            factory.fetchSharedAd()
        }
    }

    class Factory {
        fun getSharedAd(): RewardedAdResponse? {
            return sharedAd
        }

        fun setSharedAd(ad: RewardedAdResponse?) {
            sharedAd = ad
        }

        fun fetchSharedAd() {
            setSharedAd(
                AdSdkRegistry.getInstance().getAdData(
                    AdSdk.MYTARGET, AdFormat.REWARDED
                ) as? RewardedAdResponse
            )
        }

        fun createAdNetworkData(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetailsHolder(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    executor = adNetworkParams.scope,
                    sdkType = AdSdk.MYTARGET,
                    displayActivityClassNameList = listOf("com.my.target.common.MyTargetActivity"),
                    adType = AdFormat.REWARDED,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatorVersion = adNetworkParams.mediatorExtraData.mediatorVersion,
                    playerData = createPlayerData(adNetworkParams) as? MediationAdCallback
                )
            )
        }

        fun createPlayerDataFor(
            adNetworkParams: AdNetworkParams,
            adObjectType: AdObjectType
        ): PlayerParams {
            return PlayerParams(
                adNetworkSdk = AdSdk.MYTARGET,
                adFormat = AdFormat.REWARDED,
                adMarkupType = AdMarkupType.JSON,
                executor = adNetworkParams.scope,
                adObjectType = adObjectType,
                defaultDispatcher = Dispatchers.Default,
                mainDispatcher = Dispatchers.Main,
                identifier = MyTargetRewardedAdapter::class.java.simpleName,
                ownerType = PlayerConfigOwner.AD
            )
        }

        private fun createPlayerData(adNetworkParams: AdNetworkParams): Any {
            val adapter = AdapterRegistry.getAdapters()[AdSdk.MYTARGET]
            // With no registered myTarget adapter, the MediaPlayer path is used.
            if (adapter != null) {
                // SDK versions below 5.21.0 play through MediaPlayer, newer ones through ExoPlayer
                if (CommonUtils.compareVersions(adapter.getName(), "5.21.0") < 0) {
                    // For example, a name of "5.20.1" compares below "5.21.0" and lands here,
                    // while "5.21.0" itself compares equal and takes the ExoPlayer branch.
                    val adObjectType = AdObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER
                    return MediaPlayerMuter(
                        sharedAd = getSharedAd(),
                        playerParams = createPlayerDataFor(adNetworkParams, adObjectType)
                    )
                } else {
                    val adObjectType = AdObjectType.MYTARGET_REWARDED_JSON_EXO_PLAYER
                    return ExoPlayerAdTracker(
                        playerParams = createPlayerDataFor(adNetworkParams, adObjectType)
                    )
                }
            } else {
                val adObjectType = AdObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER
                return MediaPlayerMuter(
                    sharedAd = getSharedAd(),
                    playerParams = createPlayerDataFor(adNetworkParams, adObjectType)
                )
            }
        }
    }

    override fun getAdData(data: Any): JSONObject? {
        // The data argument is ignored; the result is null when there is no handler or extractor,
        // or when the extracted value is not a JSONObject.
        return adHandler?.metaDataExtractor?.getData() as? JSONObject
    }

    init {
        // Companion initialisation has already run by this point, because the superclass argument
        // read factory.
        loadWithMediation(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun extractAd(ad: Any?, tag: String?): Any? {
        // Returns the ad unchanged and ignores tag.
        return ad
    }

    override fun loadAd(
        nativeAd: Any?,
        adView: AdViewData?
    ) {
        if (nativeAd == null)
            return

        if (adView == null)
            return

        // Must come before the handler is built, because the handler reads this extractor back
        // from the params with a hard cast.
        adNetworkParams.setMetaDataExtractor(
            MyTargetMetaDataExtractor(
                AdFormat.REWARDED,
                sharedAd
            )
        )
        adHandler = MyTargetAdapter2(
            nativeAd = nativeAd,
            displayActivityClassNameList = adNetworkDetails?.config?.displayActivityClassNameList,
            adType = AdFormat.REWARDED,
            adMarkupData = adNetworkParams.metaDataExtractor as MyTargetMetaDataExtractor,
            adViewData = adView,
            eventBus = eventBus
        )
    }

    override fun processAd(nativeAd: Any?) {
        handleAd(nativeAd)
    }

    override fun onActivityChanged(activity: Activity?) {
        super.onActivityChanged(activity)
        // The event is posted only for a non-null activity whose extracted media type is VIDEO.
        if (activity != null) {
            val metaDataExtractor = adHandler?.metaDataExtractor as? MyTargetMetaDataExtractor
            if (metaDataExtractor?.adType == AdMediaType.VIDEO)
                eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        }
    }

    override fun release() {
        super.release()
        // Because sharedAd lives in the companion, this refresh affects every instance.
        factory.fetchSharedAd()
    }

    /**
     * Always returns null, whatever view is passed.
     */
    override fun getExtraData(mediatedAdView: Any?): Any? {
        return null
    }
}
