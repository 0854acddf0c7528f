/*
 * Builds the Moloco interstitial adapter, which reads the interstitial config from AdSdkRegistry
 * and wraps a loaded ad in a MolocoAd. The companion Factory builds the FeatureManager, with a
 * VastActivity display class and an ExoPlayer volume handler, before the base class is built. The
 * config is read at construction and read again on every reload.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import p.haeg.adnetwork.AdMediationInfo
import java.lang.ref.WeakReference

class MolocoInterstitialAdapter(adNetworkParams: AdNetworkParams) : BaseAdNetwork(adNetworkParams, Factory.createAdData(adNetworkParams)) {

    private var interstitialConfig: InterstitialAdData? = null

    /**
     * loadConfig runs first so that interstitialConfig is already set when loading starts.
     */
    init {
        loadConfig()
        startLoading(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    companion object Factory {

        /**
         * The preference key comes from the enum name, so MOLOCO_INTERSTITIAL_EXOPLAYER gives
         * "MOLOCO_INTERSTITIAL_EXOPLAYER_Pref_Key".
         */
        private fun createPlayerConfig(adNetworkParams: AdNetworkParams): ExoPlayerVolumeHandler2 {
            val reflectionIdParams = AdObjectType.MOLOCO_INTERSTITIAL_EXOPLAYER
            return ExoPlayerVolumeHandler2(
                PlayerParams(
                    adSdk = AdSdk.MOLOCO,
                    adFormat = AdFormat.INTERSTITIAL,
                    adMarkupType = AdMarkupType.VAST,
                    scope = adNetworkParams.scope,
                    playerClass = reflectionIdParams,
                    extractorScheduler = AdMediationInfo.DefaultDispatchers.playerExtractorDispatcher,
                    callbackScheduler = AdMediationInfo.DefaultDispatchers.callbackDispatcher,
                    volumePreferenceKey = "${reflectionIdParams.name}_Pref_Key",
                    owner = PlayerConfigOwner.AD
                )
            )
        }

        private fun createAdData(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.MOLOCO,
                    listOf("com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity"),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorName,
                    createPlayerConfig(adNetworkParams)
                )
            )
        }
    }

    override fun loadAd(adView: Any?, currentLoadedAd: AdViewData?) {
        // If either argument is null, the method returns without replacing this.ad, so any earlier
        // ad stays in place.
        val ad = adView ?: return
        currentLoadedAd ?: return

        // JSON markup reads its metadata from the container view through a weak reference. Other
        // markup uses interstitialConfig, which can be null.
        val markupData =
            if (adMarkup.isJsonType()) {
                AdViewDataRef().also { it.loadFromAdView(WeakReference(adMarkup.containerView)) }
            } else {
                MolocoBidDataRef(interstitialConfig, AdObjectType.MOLOCO_INTERSTITIAL_DATA)
            }

        this.ad = MolocoAd(
            ad = ad,
            activityClassName = featureManager?.config?.displayActivityClassNameList,
            adFormat = AdFormat.INTERSTITIAL,
            adView = currentLoadedAd,
            metaDataExtractor = markupData,
            eventBus = eventBus
        )
    }

    override fun show(adView: Any?) {
        showAd(adView)
    }

    override fun onActivityAttached(activity: Activity) {
        super.onActivityAttached(activity)
        // After the base handling runs, the activity is posted as player data for listeners on the
        // event bus.
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
    }

    override fun reload() {
        super.reload()
        // Reads the config again after the base reload, so a changed registry entry is picked up.
        loadConfig()
    }

    override fun getVerificationStatus(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    private fun loadConfig() {
        // The safe cast leaves the config null when the registry holds a different type.
        this.interstitialConfig = AdSdkRegistry.getInstance().getConfig(AdSdk.MOLOCO, AdFormat.INTERSTITIAL) as? InterstitialAdData
    }
}
