/*
 * Adapts a myTarget interstitial to the ad network adapter base. The companion builds the
 * features: the myTarget activity name, the interstitial format, mediator info and a player volume
 * handler. It also holds one provider config shared by every instance, loaded from the registry
 * when the companion initializes and reloaded by reset. prepareProvider builds the ad data that
 * extractJson and onShowActivity read. When the ad is shown in an activity and the metadata
 * extractor reports video, a player-data-ready event is posted with that activity.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import ri.DefaultDispatchers

class MyTargetInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter(adNetworkParams, MyTargetFactory.createFeatures(adNetworkParams)) {

    init {
        // Runs after the base constructor, which has already received the features from
        // createFeatures.
        setSharedProvider(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    companion object MyTargetFactory {
        /**
         * Shared by all instances; null when the registry config is not a
         * MyTargetInterstitialConfig.
         */
        private var sharedProvider: MyTargetInterstitialConfig? = null

        init {
            // Loads the shared provider on first companion access, before createFeatures or
            // createConfig runs.
            reset()
        }


        fun createFeatures(params: AdNetworkParams): FeatureManager {
            return FeatureManager(
                            FeaturesParams(
                                eventBus = params.eventBus,
                                scope = params.scope,
                                adSdk = AdSdk.MYTARGET,
                                detectedActivityNames = listOf("com.my.target.common.MyTargetActivity"),
                                format = AdFormat.INTERSTITIAL,
                                mediatorSdk = params.mediatorExtraData.mediatorSdk,
                                mediatorVersion = params.mediatorExtraData.mediatorVersion,
                                volumeHandler = createConfig(params)
                            )
            )
        }

        /**
         * Passes whatever provider is current at call time, which may be null.
         */
        fun createConfig(params: AdNetworkParams): ExoPlayerVolumeHandler {
            return ExoPlayerVolumeHandler(
                getProvider(),
                    PlayerParams(
                        AdSdk.MYTARGET,
                        AdFormat.INTERSTITIAL,
                        AdMarkupType.JSON,
                        params.scope,
                        AdObjectType.UNCACHEABLE,
                        DefaultDispatchers.mediaDispatcher(),
                        DefaultDispatchers.animationDispatcher(),
                        null,
                        PlayerConfigOwner.AD
                    )
            )
        }

        fun reset() {
            // as? yields null for a missing or other-type config, which clears the shared
            // provider.
            RewardedConfigRegistry.getInstance().getConfig(AdSdk.MYTARGET, AdFormat.INTERSTITIAL).let { config ->
                setProvider(config as? MyTargetInterstitialConfig)
            }
        }

        fun getProvider(): MyTargetInterstitialConfig? {
            return sharedProvider
        }

        fun setProvider(provider: MyTargetInterstitialConfig?) {
            sharedProvider = provider
        }
    }

    override fun handleResult(result: Any?, key: String?): Any? {
        return result
    }

    override fun unwrap(ad: Any?): Any? {
        return null
    }

    override fun onShowActivity(activity: Activity?) {
        super.onShowActivity(activity)
        activity?.let { currentActivity ->
            val mediaType = (gData!!.extractor() as? MyTargetMetaDataExtractor)?.getMediaType()
            if (mediaType != null && mediaType == AdMediaType.VIDEO) {
                eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, currentActivity)
            }
        }
    }

    override fun reset() {
        super.reset()
        // Also reloads the shared provider, which affects every instance.
        MyTargetFactory.reset()
    }

    override fun extractJson(value: Any): JSONObject? {
        // Returns null when gData is unset or its extractor data is not a JSONObject.
        return gData?.extractor()?.getData() as? JSONObject
    }

    override fun onResultEmpty(adViewInfo: Any?) {
        processAd(adViewInfo)
    }

    override fun prepareProvider(target: Any?, adViewInfo: AdViewData?) {
        // A missing target or ad view data leaves gData unchanged.
        target ?: return

        adViewInfo ?: return

        // The detected activity names list is what gets passed as the ad unit id.
        val adUnitId: List<String>? = featureManager?.featuresParams?.detectedActivityNames


        // The cast throws if the params' extractor is not a MyTargetMetaDataExtractor.
        gData = MyTargetAdapter2(
            adObject = target,
            adUnitId = adUnitId,
            adFormat = AdFormat.INTERSTITIAL,
            adViewData = adViewInfo,
            metaDataExtractor = adNetworkParams.metaDataExtractor as MyTargetMetaDataExtractor,
            eventBus = eventBus,
        )

    }
}
