/*
 * Wraps an interstitial ad whose configuration object lives in a companion field shared by every
 * instance. That field is read from AdSdkRegistry when the companion is first initialized, re-read
 * on each reset, and can be replaced through assignSdk. When the display activity is ready and the
 * object carries a dynamic poller config, a DynamicPoller searches the activity for a WebView and
 * attaches each JS message it finds to jsWrapperFlow.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class VungleInterstitialAdNetwork(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter(adNetworkParams, createAdParams(adNetworkParams)) {

    init {
        bindAd(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun onActivityReady(activity: Activity) {
        super.onActivityReady(activity)
        // No poller is started when sdkInstance is null or has no dynamic poller config.
        sdkInstance?.dynamicPollerConfig?.let { config ->
            DynamicPoller.start(
                config = PollerConfig(
                    initialDelayMS = config.initialDelayMS,
                    timeoutMS = config.timeoutMS,
                    delayMultiplayer = config.delayMultiplayer,
                    adNetworkInstance = adNetworkParams.scope,
                    sharedPreferenceName = "VungleInterstitialJsonAdNetwork_dmp_pref_key",
                    prefix = "VungleInterstitialJsonAdNetwork"
                ),
                webViewSupplier = ActivityWebViewSupplier(
                    activity
                ),
                onJsMessageFound = {
                    jsWrapperFlow.attach(it)
                }
            )
        }
    }

    override fun reset() {
        super.reset()
        // Re-reads the shared configuration, so a value set through assignSdk is replaced by the
        // registry's current one.
        initSdk()
    }

    internal class ActivityWebViewSupplier(
        private val activity: Activity
    ) : () -> WebView? {
        override fun invoke(): WebView? {
            // Looks up a WebView in the given activity through WebViewFinder; the result may be
            // null.
            return WebViewFinder.find(activity)
        }
    }

    companion object {
        /**
         * Shared by all instances; initSdk, assignSdk and reset all overwrite it.
         */
        private var sdkInstance: FullscrAdDelegate? = null

        private fun setSdkInstance(sdkInstance: FullscrAdDelegate?) {
            this.sdkInstance = sdkInstance
        }

        fun initSdk() {
            setSdkInstance(
                AdSdkRegistry.getInstance().getAdNetworkConfig(
                    AdSdk.VUNGLE, AdFormat.INTERSTITIAL
                ) as? FullscrAdDelegate
            )
        }

        fun assignSdk(sdk: FullscrAdDelegate?) {
            setSdkInstance(sdk)
        }

        init {
            initSdk()
        }

        fun createAdParams(adNetworkParams: AdNetworkParams): AdNetworkDetailsHolder =
            AdNetworkDetailsHolder(
                AdNetworkDetails(
                    adNetworkParams.eventBus,
                    adNetworkParams.scope,
                    AdSdk.VUNGLE,
                    listOf("com.vungle.ads.internal.ui.VungleActivity"),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    null
                )
            )
    }

    override fun getAdData(data: Any): JSONObject? {
        // The argument is ignored. The data comes from the adapter's metadata extractor, and is
        // null unless it is a JSONObject.
        return (adapter?.metaDataExtractor?.data as? JSONObject)
    }

    override fun transformData(adObject: Any?, source: String?): Any? {
        return adObject
    }

    override fun createPayload(adObject: Any?): Any? {
        return null
    }

    override fun bindAd(
        adObject: Any?,
        adViewData: AdViewData?
    ) {
        adObject ?: return
        adViewData ?: return
        
        adapter = VungleRewardedAdLoader(
            adObject, adNetworkDetailsHolder?.config?.displayActivityClassNameList,
            adViewData,
            AdFormat.INTERSTITIAL,
            adNetworkParams.mediatorExtraData.metaDataExtractor as VungleMetaDataExtractor,
            eventBus
        )
    }

    override fun onAdReady(adObject: Any?) {
        loadAd(adObject)
    }

}
