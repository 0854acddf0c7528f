/*
 * Handles Prebid interstitial ads shown under a mediator. Construction registers Prebid and
 * interstitial format details and initializes with a tag-HTML data enricher, while a config loader
 * supplies remote reflection settings. On load it finds the ad's WebView by reflection. On display
 * it posts the displayed event and looks for the Prebid dialog. On close it drops the force-close
 * listener, and on release it refreshes the player config.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.appharbr.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

internal class PrebidInterstitialAdapter4(
    adNetworkParams: AdNetworkParams,
    private val reflectionIdParams: MediationRefIdParams
) : AdNetworkAdapter3(
    adNetworkParams,
    AdNetworkDetailsHolder(FeaturesParams(
        adNetworkParams.eventBus,
        adNetworkParams.scope,
        AdSdk.PREBID, emptyList(),
        AdFormat.INTERSTITIAL,
        adNetworkParams.mediatorExtraData.mediatorSdk,
        adNetworkParams.mediatorExtraData.getMediatorName(),
        null)),
    isFingerprintSupported = false
), PlayerConfigProvider {

    /**
     * Source of the remote reflection settings read by getPlaybackSource and getPlayerConfig.
     */
    private val playerConfig = PrebidConfigLoader(adNetworkParams)
    private val displayController = PrebidDialogForceCloseHandler(adNetworkParams)

    init {
        initialize(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null,
            TagHtmlDataEnricher()
        )
    }

    override fun getPlaybackSource(): RemoteConfig = playerConfig.getPlaybackSource()

    override fun onActivityChanged(activity: Activity?) {}

    override fun getPlayerConfig(
        adDataType: AdMarkupType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return playerConfig.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun releaseResources() {
        super.releaseResources()
        // Player config is refreshed only after the base resources are released.
        resetPlayerConfig()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)

        // Runs only when remote config has a WebView entry; findInstance searches the ad with the
        // configured id and md and passes any match to webViewHandler.
        getPlaybackSource().webView?.let { config ->
            ReflectionUtils.findInstance(
                reflectionIdParams.webView, WebView::class.java,
                ad,
                config.md,
                { webView ->
                    webViewHandler.handle(webView as WebView)
                })
        }
    }

    override fun setupInAppBidding(ad: Any?, extraData: MediatorExtraData?) {
        // Without bidding params inAppBiddingAdapter becomes null; metaDataExtractor must be a
        // PrebidMetaDataExtractor or the cast throws.
        inAppBiddingAdapter = getAdNetworkParams().bidding?.let {
            PrebidBannerAdapter(
                bidding = it,
                displayActivityClassNameList = getDetailsHolder()?.config?.displayActivityClassNameList,
                metaData = getAdNetworkParams().metaDataExtractor as PrebidMetaDataExtractor,
                mediatorData = extraData,
                adView = null,
                eventBus = getEventBus()
            )
        }
    }

    override fun onAdDisplayed(ad: Any?) {
        this.updateMediatorInfo(getAdNetworkParams().mediatorExtraData.getMediatorInfo())
        getEventBus().post(AdEventType.ON_AD_DISPLAYED, ad)
        // Checks that the dialog class can be loaded before AdInterstitialDialog::class.java is
        // touched, so display handling still runs when the Prebid rendering module is absent.
        if (ClassUtils.isClassLoadable(
                "org.prebid.mobile.rendering.interstitial.AdInterstitialDialog"
            )
        ) {
            getPlaybackSource().adDialog?.let { adDialogData ->
                ReflectionUtils.findInstance(
                    reflectionIdParams.androidDialog,
                    AdInterstitialDialog::class.java,
                    ad,
                    adDialogData.md,
                    { foundDialog ->
                        onInterstitialDialogShown(
                            adDialogData,
                            foundDialog as? AdInterstitialDialog
                        )
                    }
                )
            }
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Removes the force-close listener after the base close handling runs.
        clearDisplay()
    }

    fun clearDisplay() {
        displayController.removeForceCloseListener()
    }

    fun resetPlayerConfig() {
        playerConfig.refresh()
    }

    private fun onInterstitialDialogShown(
        details: RefGenericConfigAdNetworksDetails,
        foundDialog: AdInterstitialDialog?
    ) {
        // Only a found AdInterstitialDialog produces ON_AD_DIALOG_DISPLAYED; the as? cast turns
        // any other type into null.
        foundDialog ?: return
        getEventBus().post(AdEventType.ON_AD_DIALOG_DISPLAYED, foundDialog)
    }
}
