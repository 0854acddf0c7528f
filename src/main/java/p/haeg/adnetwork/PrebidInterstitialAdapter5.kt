/*
 * Handles Prebid interstitials: it builds a FeatureManager with an ExoPlayer volume handler and
 * leaves config and playback data to PrebidConfigLoader. Loading wraps bid data in a
 * PrebidBannerAdapter. The WebView is extracted when the ad loads. The InterstitialVideo dialog is
 * extracted when it is shown, and the player-ready and dialog-displayed events are then posted. A
 * reload refreshes the loader, and a reset removes the dialog force-close listener.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.adapter.VerificationStatus
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

class PrebidInterstitialAdapter5(
    adNetworkParams: AdNetworkParams,
    private val reflectionIdParams: MediationRefIdParams
) : BaseAdNetwork(adNetworkParams, createFeatureManager(adNetworkParams, reflectionIdParams)), PlayerConfigProvider {

    /**
     * This is the shared source for the player config and the playback data.
     */
    private val adNetworkSupport = PrebidConfigLoader(adNetworkParams)
    private val mediaHandler: PrebidDialogForceCloseHandler = PrebidDialogForceCloseHandler(adNetworkParams)

    init {
        startLoading(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    companion object {
        private fun createFeatureManager(
            adNetworkParams: AdNetworkParams,
            reflectionIdParams: MediationRefIdParams
        ): FeatureManager {
            // The player params use the mediator SDK as adSdk rather than PREBID, and they take
            // the player class from the reflection ids.
            return FeatureManager(
                FeaturesParams(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.PREBID,
                    emptyList(),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorName,
                    ExoPlayerVolumeHandler2(
                        PlayerParams(
                            adSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                            adFormat = AdFormat.INTERSTITIAL,
                            adMarkupType = AdMarkupType.VAST,
                            scope = adNetworkParams.scope,
                            playerClass = reflectionIdParams.exoPlayer,
                            owner = PlayerConfigOwner.PREBID
                        )
                    )
                )
            )
        }
    }


    override fun getPlayerConfig(adDataType: AdMarkupType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase? {
        return adNetworkSupport.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun reload() {
        super.reload()
        releasePlayer()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        // Extraction runs only when the playback data has a WebView entry, and the extracted
        // object goes to jsWrapperFlow.
        getPlaybackData().webView?.also { link ->
            extract(reflectionIdParams.webView, WebView::class.java, ad, link.vastMD) {
                jsWrapperFlow.handle(it)
            }
        }
    }

    override fun loadAd(adView: Any?, currentLoadedAd: AdViewData?) {
        // With no bidding data the ad becomes null. The metadata extractor must be PrebidAdData,
        // or the cast throws.
        this.ad = adMarkup.bidding?.let { bidData ->
            PrebidBannerAdapter(
                bidConfig = bidData,
                activityClassName = featureManager?.config?.displayActivityClassNameList,
                prebidData = adMarkup.metaDataExtractor as PrebidAdData,
                adView = currentLoadedAd,
                adType = AdJsonType.INTERSTITIAL_VAST,
                eventBus = eventBus
            )
        }
    }

    override fun show(adView: Any?) {
        // Binds data and posts displayed before the dialog lookup, so these happen even without
        // InterstitialVideo.
        bindData(adMarkup.load().dataType)
        eventBus.post(AdEventType.ON_AD_DISPLAYED, adView)
        if (hasClass("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            getPlaybackData().adDialog?.also { dialog ->
                val fallback = reflectionIdParams.androidDialog
                // The InterstitialVideo is extracted from the shown view with the dialog's
                // metadata, and the callback gets the result.
                extract(fallback, InterstitialVideo::class.java, adView, dialog.vastMD) {
                    notifyPlayerReady(dialog, it)
                }
            }
        }
    }

    override fun onActivityAttached(activity: Activity) {
        //no implementation needed
    }

    override fun getPlaybackData(): RemoteConfig = adNetworkSupport.getPlaybackData()

    override fun reset() {
        super.reset()
        prepare()
    }

    private fun prepare() {
        // Removes the force-close listener so that a reset instance does not keep it attached.
        mediaHandler.removeForceCloseListener()
    }

    private fun releasePlayer() {
        adNetworkSupport.refresh()
    }

    private fun notifyPlayerReady(details: RefGenericConfigAdNetworksDetails, ad: Any?) {
        // A failed extraction posts no events. Otherwise player-ready is posted before
        // dialog-displayed, and details goes unused.
        if (ad == null) return
        eventBus.post(AdEventType.ON_AD_PLAYER_DATA_READY, ad)
        eventBus.post(AdEventType.ON_AD_DIALOG_DISPLAYED, ad)
    }
}
