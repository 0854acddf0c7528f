/*
 * Wraps a BidMachine banner view for ad-quality tracking. The BidMachine banner config is fetched
 * from AdSdkRegistry at construction and again after each reload. That config is combined with the
 * view and mediator data into a BidMachineAdWrapper. After each load, the ad object is searched
 * for a WebView, which is passed to webViewListener.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class BidMachineBannerAdapter(adNetworkParams: AdNetworkParams) : AdNetworkAdapter3(
    adNetworkDataObject = adNetworkParams,
    adNetworkDetails = createParams(adNetworkParams),
    isMediationManager = false
) {

    /**
     * This is null when the registry has no BidMachine banner entry or the entry is not an
     * AdNetworkConfig4, since the safe cast yields null.
     */
    private var bidMachineAdapter: AdNetworkConfig4? = null

    private fun refreshBidMachineAdapter() {
        bidMachineAdapter = AdSdkRegistry.get().getAdapter(
            AdSdk.BID_MACHINE,
            AdFormat.BANNER
        ) as? AdNetworkConfig4
    }

    init {
        // The config is looked up before setupAdUnit runs, so it is already set for any wrapper
        // creation that call leads to.
        refreshBidMachineAdapter()
        setupAdUnit(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null, null)
    }

    override fun createAdUnitWrapper(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // When the view or extra data is missing, both returns leave adUnitWrapper as it was.
        if (adView == null) return
        mediatorExtraData ?: return
        val bidMachineAdapter = bidMachineAdapter
        // With no config, adUnitWrapper is set to null rather than kept.
        adUnitWrapper = bidMachineAdapter?.let {
            BidMachineAdWrapper(
                adView,
                null,
                AdFormat.BANNER,
                mediatorExtraData,
                BidMachineAdapter(AdFormat.BANNER, it),
                getAdCallback()
            )
        }
    }

    override fun reload() {
        super.reload()
        // The config is fetched again after the base reload, so a changed registry entry takes
        // effect for the next wrapper.
        refreshBidMachineAdapter()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // md stays null when no config is held, and it is passed to the search as is.
        val md = bidMachineAdapter?.getDetails()?.getMd()
        ReflectionUtils.findInstance(
            adObjectType = AdObjectType.BID_MACHINE_BANNER_WV,
            clazz = WebView::class.java,
            rootObject = adObject,
            md = md,
            dispatcher = ::dispatchWebView
        )
    }

    private fun dispatchWebView(webView: WebView) {
        webViewListener.onWebView(webView)
    }

    companion object {
        /**
         * This is a companion function because its result is needed as a superclass constructor
         * argument, before the instance exists.
         */
        private fun createParams(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder {
            return AdNetworkDetailsHolder(
                AdNetworkDetails(
                    eventBus = adNetworkParams.eventBus,
                    scope = adNetworkParams.scope,
                    adNetwork = AdSdk.BID_MACHINE,
                    validClasses = listOf(),
                    adFormat = AdFormat.BANNER,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatorSdkVersion = adNetworkParams.mediatorExtraData.mediatorSdkVersion,
                    null
                )
            )
        }
    }
}
