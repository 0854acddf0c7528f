/*
 * Builds an interstitial adapter for Prebid that wraps the ad in a Prebid banner wrapper and reads
 * an interstitial config from the registry. On load it locates the MRAID WebView by reflection and
 * attaches it to the JavaScript wrapper flow. On display it posts a displayed event, then looks up
 * the interstitial dialog and posts that as well. Release also removes the force-close listener
 * set up by the dialog handler.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.interstitial.AdInterstitialDialog

internal class PrebidInterstitialAdapter2(adNetworkParams: AdNetworkParams) : AdNetworkAdapter3(
    adNetworkParams,
    FeatureManager(
        FeaturesParams(
            eventBus = adNetworkParams.eventBus,
            scope = adNetworkParams.scope,
            sdk = AdSdk.PREBID,
            displayActivityClassNameList = emptyList(),
            adFormat = AdFormat.INTERSTITIAL,
            mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            null
        )
    ),
    applyHtmlEnrichment = false
) {
    private var interstitialConfig: PrebidAdNetworkInterstitialConfig? = null
    /**
     * Created with the same params during construction, so closeAd can remove its force-close
     * listener on release.
     */
    private val adHandler = PrebidDialogForceCloseHandler(adNetworkParams)

    init {
        // The config is read before initialize so it is ready for the first load.
        loadInterstitialConfig()
        initialize(
            adNetworkParams.adView, adNetworkParams.mediatorExtraData,
            null,
            htmlDataEnricher = TagHtmlDataEnricher()
        )
    }

    /**
     * The cast requires the params to carry a PrebidMetaDataExtractor, and the class names come
     * from the feature config given to the superclass.
     */
    override fun loadAd(adObject: Any?, mediatorData: MediatorExtraData?) {
        adWrapper = PrebidBannerAdapter(
            adContainer = PrebidObjectBidding(adObject),
            activityClassNames = featureManager?.config?.displayActivityClassNameList,
            adData = adNetworkParams.metaDataExtractor as PrebidMetaDataExtractor,
            mediatorData = mediatorData,
            null,
            eventBus = eventBus
        )
    }

    override fun reset() {
        super.reset()
        loadInterstitialConfig()
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        // With no config or no WebView details, no WebView is attached.
        interstitialConfig?.let { config ->
            //webview load
            config.webViewDetails?.let { webViewDetails ->
                val mrainWebViewDetails = webViewDetails.md
                ReflectionUtils.loadAdObject(
                    AdObjectType.PREBID_INTERSTITIAL_MRAID_WEBVIEW,
                    WebView::class.java,
                    ad,
                    mrainWebViewDetails
                ) { webView ->
                    jsWrapperFlow.attachWebView(webView)
                }
            }
        }
    }

    override fun onAdDisplayed(ad: Any?) {
        // The mediator info is stored before the displayed event is posted, so listeners on that
        // event can see it.
        setMediatorData(adNetworkParams.mediatorExtraData.mediatorInfo)
        eventBus.post(AdEventType.ON_AD_DISPLAYED, ad)
        // This check comes before any use of AdInterstitialDialog, so the displayed event is still
        // posted when that class is absent.
        if (isClassAvailable("org.prebid.mobile.rendering.interstitial.AdInterstitialDialog")) {
            interstitialConfig?.let { config ->
                config.dialogDetails?.let { details ->
                    val dialogDetails = details.md
                    ReflectionUtils.loadAdObject(
                        AdObjectType.PREBID_INTERSTITIAL_MRAID_DIALOG,
                        AdInterstitialDialog::class.java,
                        ad,
                        dialogDetails
                    ) { dialog ->
                        dialog?.let {
                            it.let {
                                eventBus.post(AdEventType.ON_AD_DIALOG_DISPLAYED, dialog)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Attaching an activity does nothing for this adapter.
     */
    override fun onActivityAttached(activity: Activity?) = Unit

    override fun release() {
        super.release()
        // The listener is removed after the base release has run.
        closeAd()
    }

    fun closeAd() {
        adHandler.removeForceCloseListener()
    }

    private fun loadInterstitialConfig() {
        // Expects a PrebidAdNetworkInterstitialConfig for Prebid interstitials, since the cast
        // fails on anything else.
        interstitialConfig =
            AdSdkRegistry.getConfig(
                AdSdk.PREBID,
                AdFormat.INTERSTITIAL
            ) as PrebidAdNetworkInterstitialConfig
    }

}
