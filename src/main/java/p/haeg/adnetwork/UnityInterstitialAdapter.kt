/*
 * Wires a Unity interstitial into the verification flow. A companion builds the network details
 * and an MRAID player before the instance exists, and holds one config read from the SDK registry.
 * After construction a verification session is opened on the ad view, and bindAd stores the Unity
 * ad data. When the display activity is ready, the adapter posts a player-data event and starts a
 * JavaScript extraction on that activity. reset reloads the shared config, so later extractions
 * use the registry's current entry.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class UnityInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter(
        adNetworkParams,
        createAdUnit(adNetworkParams)
    ) {

    companion object {
        /**
         * Shared by all instances; it is filled when the companion is first initialized and again
         * on each reset.
         */
        var unityInterstitialConfig: UnityInterstitialConfig? = null

        init {
            loadConfig()
        }

        fun loadConfig() {
            // Safe cast: a null or differently typed registry entry leaves the field null.
            unityInterstitialConfig = AdSdkRegistry.getInstance().getConfigFor(AdSdk.UNITY, AdFormat.INTERSTITIAL)
                    as? UnityInterstitialConfig
        }

        /**
         * Runs as a superclass constructor argument, so it can only use the params and companion
         * members, not instance state.
         */
        fun createAdUnit(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetails(
                eventsBus = adNetworkParams.getEventBus(),
                adNetworkSdkScope = adNetworkParams.getScope(),
                adSdk = AdSdk.UNITY,
                displayActivityClassNameList = listOf(
                    "com.unity3d.services.ads.adunit.AdUnitActivity",
                    "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"
                ),
                adFormat = AdFormat.INTERSTITIAL,
                mediationSdk = adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                mediatedSdk = adNetworkParams.getMediatorExtraData().getMediatorName(),
                playerConfigOwnerHolder = createPlayer(adNetworkParams)
            ).let { adNetworkDetails ->
                AdNetworkDetailsHolder(adNetworkDetails)
            }
        }

        fun createPlayer(adNetworkParams: AdNetworkParams): PlayerConfigOwnerHolder {
            return UnityVideoPlayerAdapter(
                PlayerParams(
                    adSdk = AdSdk.UNITY,
                    adFormat = AdFormat.INTERSTITIAL,
                    markupType = AdMarkupType.MRAID,
                    playerScope = adNetworkParams.getScope(),
                    playerObjectType = AdObjectType.UNCACHEABLE,
                    dispatcherExtractor = getExtractorDispatcher(),
                    dispatcherCallback = getCallbackDispatcher(),
                    null,
                    playerConfigOwner = PlayerConfigOwner.AD,
                    null
                )
            )
        }

    }

    init {
        createVerificationSession(
            adNetworkParams.getAdView(),
            adNetworkParams.getMediatorExtraData(),
            null
        )
    }

    /**
     * Identity transform: the markup is ignored.
     */
    override fun transformData(data: Any?, markup: String?) = data

    override fun onAdReady(ad: Any?) {
        processAd(ad)
    }

    /**
     * The event is posted even for a null activity; notifyDisplayed then returns without
     * extracting.
     */
    override fun onActivityReady(activity: Activity?) {
        super.onActivityReady(activity)
        getEventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, activity)
        notifyDisplayed(activity)
    }

    override fun reset() {
        super.reset()
        loadConfig()
    }

    /**
     * The argument is ignored. The result comes from the bound ad data's extractor, and is null
     * before bindAd or when that data is not a JSONObject.
     */
    override fun getAdData(data: Any): JSONObject? = adDataHolder?.getMetaDataExtractor()?.getData() as? JSONObject

    fun notifyDisplayed(ad: Any?) {
        if (ad == null) {
            return
        }
        getWebViewExtractor().startExtraction(JsExtractorParams(
            adNetworkSdkScope = getAdNetworkParams().getScope(),
            attachedTo = AdObjectType.UNITY_INTERSTITIAL_JSON_WEBVIEW,
            websiteToRun = ad,
            jsWrapperKey = unityInterstitialConfig?.genericConfig?.getJsonMD() ?: 0,
            jsWrapper = jsWrapperFlow,
            testedClass = UnityInterstitialAdapter::class.java,
            testedMethod = "onAdDisplayed"
        ))
    }

    override fun bindAd(ad: Any?, adViewData: AdViewData?) {

        if (ad == null || adViewData == null) {
            return
        }

        // A metadata extractor that is not a VastMetaDataExtractor is passed as null rather than
        // stopping the bind.
        adDataHolder = UnityAdData(
            adObject = ad,
            appClasses = getDetailsHolder()?.getConfig()?.getDisplayActivityClassNameList(),
            adViewData = adViewData,
            metaDataExtractor = getMediatorExtraData().getMetaDataExtractor() as? VastMetaDataExtractor,
            adEventBus = getEventBus(),
            visibilityTracker = getAdNetworkParams().isVisible()
        )
    }

    override fun createPayload(bid: Any?) = null


}
