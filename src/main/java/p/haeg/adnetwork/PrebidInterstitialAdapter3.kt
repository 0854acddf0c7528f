/*
 * Integrates Prebid interstitial ads. It loads the Prebid interstitial config, builds a
 * PrebidBannerAdapter handler for VAST markup, and does not wait for verification. On display it
 * marks the ad displayed and posts ON_AD_DISPLAYED. If Prebid's InterstitialVideo class is
 * present, it takes the video dialog out of the ad by reflection and posts player events once the
 * dialog is found. Resuming only removes the force-close listener.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

class PrebidInterstitialAdapter3(adNetworkParams: AdNetworkParams) : BaseAdNetwork(adNetworkParams, createFeatures(adNetworkParams)) {

    private val verifier = PrebidDialogForceCloseHandler(adNetworkParams)
    /**
     * Set in init and again in reloadConfig; onAdShown skips dialog extraction while it or its
     * dialogDetails is null.
     */
    private var interstitialConfig: InterstitialJsonParams? = null

    init {
        // Loaded before prepareAd so the interstitial config exists once setup starts.
        loadInterstitialConfig()
        prepareAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun loadAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // params().metaDataExtractor must be a PrebidAdData, or the cast throws
        // ClassCastException.
        adHandler = PrebidBannerAdapter(PrebidObjectBidding(adView), featureManager()?.config?.displayActivityClassNameList, params().metaDataExtractor as PrebidAdData, mediatorExtraData, AdJsonType.INTERSTITIAL_VAST, eventBus())
    }

    override fun reloadConfig() {
        super.reloadConfig()
        // Runs after the base reload so the interstitial config is refreshed as well.
        loadInterstitialConfig()
    }

    override val verificationStatus
        get(): VerificationStatus = VerificationStatus.DO_NOT_WAIT

    private fun loadInterstitialConfig() {
        interstitialConfig = AdSdkRegistry.getInstance().getConfig(AdSdk.PREBID, AdFormat.INTERSTITIAL) as InterstitialJsonParams
    }

    override fun onAdShown(ad: Any?) {
        setDisplayedAd(params().mediatorExtraData.adObject)
        eventBus().post(AdEventType.ON_AD_DISPLAYED, ad)
        // The check comes first because referring to InterstitialVideo::class.java without that
        // class on the classpath would throw NoClassDefFoundError.
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            interstitialConfig?.dialogDetails?.let { dialogDetails ->
                ReflectionUtils.extractWithCallback(
                    AdObjectType.PREBID_INTERSTITIAL_VAST_DIALOG,
                    InterstitialVideo::class.java,
                    ad,
                    dialogDetails.getVastMD(),
                    DialogCallback { onVideoReady(dialogDetails, this, it) }
                )
            }
        }
    }

    private fun onVideoReady(generic: RefGenericConfigAdNetworksDetails, netWorkAdapter: PrebidInterstitialAdapter3, player: InterstitialVideo?){
        // A null player posts nothing; otherwise ON_AD_PLAYER_DATA_READY is posted before
        // ON_AD_DIALOG_DISPLAYED.
        if (player != null)  {
            netWorkAdapter.eventBus().post(AdEventType.ON_AD_PLAYER_DATA_READY, player)
            netWorkAdapter.eventBus().post(AdEventType.ON_AD_DIALOG_DISPLAYED, player)
        }
    }

    override fun onResume() {
        super.onResume()
        // Here startVerification only removes the force-close listener.
        startVerification()
    }


    /**
     * The empty body replaces the base behaviour, so activity starts trigger nothing here.
     */
    override fun onActivityStarted(activity: Activity) {

    }

    override fun startVerification() {
        verifier.removeForceCloseListener()
    }


    companion object {
        /**
         * No activity class names are watched. The ExoPlayerVolumeHandler2 is set up for VAST
         * video of the PREBID_INTERSTITIAL_VAST_EXOPLAYER object type.
         */
        private fun createFeatures(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                FeaturesParams(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.PREBID,
                    classNamesList = emptyList(),
                    adType = AdFormat.INTERSTITIAL,
                    bId = adNetworkParams.mediatorExtraData.mediatorSdk,
                    unitId = adNetworkParams.mediatorExtraData.adUnitId,
                    ExoPlayerVolumeHandler2(
                        PlayerParams(
                            adSdk = AdSdk.PREBID,
                            adType = AdFormat.INTERSTITIAL,
                            markupType = MarkupType.VAST,
                            scope = adNetworkParams.scope,
                            objType = AdObjectType.PREBID_INTERSTITIAL_VAST_EXOPLAYER
                        )
                    )
                )
            )
        }
    }
}
