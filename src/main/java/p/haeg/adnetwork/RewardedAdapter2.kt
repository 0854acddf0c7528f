/*
 * Adapts mediated Yandex rewarded ads to the shared adapter base. The companion Factory builds the
 * ad container and player config for the constructor. It also copies the registered Yandex
 * rewarded listener into the shared eventListener at class load and on each reset. loadAd wraps
 * the ad data with the params' metadata extractor, which extractJson later reads.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

class RewardedAdapter2(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter(adNetworkParams, factory.createAdContainer(adNetworkParams)) {
    companion object {
        val factory = Factory()

        /**
         * Shared by all instances; null when the registry entry is missing or is not a
         * RewardedConfigDefault.
         */
        @JvmField
        var eventListener: RewardedConfigDefault? = null

        /**
         * Runs once when the class initializes, before any instance is built.
         */
        init {
            Factory.initialize(factory)
        }

        fun setListener(listener: RewardedConfigDefault?) {
            eventListener = listener
        }
    }

    init {
        setupAd(adNetworkParams.getAdView(), adNetworkParams.getMediatorExtraData(), null)
    }

    override fun preprocessData(data: Any?, url: String?): Any? {
        return data
    }

    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        // A null activity still goes to the base class but posts no event.
        if (activity == null) return
        this.eventDispatcher.post(
            AdEventType.ON_AD_PLAYER_DATA_READY,
            activity
        )
    }

    override fun reset() {
        super.reset()
        // Re-reads the registered listener after the base reset.
        Factory.initialize(factory)
    }

    class Factory {
        companion object {
            fun initialize(factory: Factory) {
                factory.refreshListener()
            }
        }

        /**
         * Player config for the Yandex rewarded audio track, read from JSON markup.
         */
        fun createPlayerConfig(
            adNetworkParams: AdNetworkParams,
        ): ActivityPlayerView {
            val audioTrackObjectType = AdObjectType.YANDEX_REWARDED_AUDIO_TRACK
            return ActivityPlayerView(
                PlayerParams(
                    AdSdk.YANDEX,
                    AdFormat.REWARDED,
                    AdMarkupType.JSON,
                    adNetworkParams.getScope(),
                    audioTrackObjectType,
                    DispatcherProvider.playerExtractorDispatcher(),
                    DispatcherProvider.callbackDispatcher(),
                    audioTrackObjectType.name,
                    PlayerConfigOwner.AD
                )
            )
        }

        fun createAdContainer(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            val adNetworkDetailsHolder = AdNetworkDetailsHolder(
                AdNetworkDetails(
                    adNetworkParams.getEventBus(),
                    adNetworkParams.getScope(),
                    AdSdk.YANDEX,
                    listOf("com.yandex.mobile.ads.common.AdActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                    adNetworkParams.getMediatorExtraData().getAdUnitId(),
                    createPlayerConfig(adNetworkParams),
                )
            )
            return adNetworkDetailsHolder
        }

        fun refreshListener() {
            // The safe cast turns a missing or other-typed registration into null, which clears
            // the listener.
            this.applyListener(AdSdkRegistry.instance().getRegistered(AdSdk.YANDEX, AdFormat.REWARDED) as? RewardedConfigDefault)
        }

        fun applyListener(listener: RewardedConfigDefault?) {
            setListener(listener)
        }
    }

    override fun loadAd(adData: Any?, adViewData: AdViewData?) {
        // Both inputs are required; a null one leaves any earlier wrapper in place.
        if (adData == null) return
        if (adViewData == null) return
        val context = getAdHolder()?.getConfig()?.getDisplayActivityClassNameList()
        // The cast throws if the params' metadata extractor is not an AdNetworkAdapterBase.
        mediatedAdWrapper = MediatedAdWrapper(
            adData,
            context,
            AdFormat.REWARDED,
            adViewData,
            adNetworkParams.getMetaDataExtractor() as AdNetworkAdapterBase<Any>,
            this.eventDispatcher
        )
    }

    override fun show(adObject: Any?) {
        tryShowAd(adObject)
    }

    override fun extractAdData(data: Any?): Any? {
        return null
    }

    override fun extractJson(data: Any): JSONObject? {
        // Null until loadAd has built a wrapper, or when the extractor data is not a JSONObject;
        // the data argument is ignored.
        return mediatedAdWrapper?.getMetaDataExtractor()?.getData() as? JSONObject
    }

    /**
     * Always tells the caller not to wait for verification.
     */
    override fun getWaitStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }
}
