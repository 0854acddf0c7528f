/*
 * Tracks an AdMob rewarded interstitial ad. The constructor gives the base adapter a details
 * holder carrying the AdMob ad activity class name and an audio-track handler, then loads the
 * format config and starts ad object initialization. onAdObjectReady wraps the received object in
 * a delegate built with that config. onAdLoaded searches the ad asynchronously for its WebView and
 * hands it to the web view tracker. startPresenter starts a display-data poller, refresh reloads
 * the config before refreshing the delegate, and destroy stops the poller before the base
 * teardown.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class AdMobRewardedInterstitialHandler(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter<AdMobRewardedInterstitialObject, AdMobRewardedInterstitialDelegate>(
        adNetworkParams = adNetworkParams, confPair = AdNetworkDetailsHolder(
            AdNetworkDetails(
                adNetworkParams.eventBus,
                adNetworkParams.adSession,
                AdSdk.ADMOB,
                listOf("com.google.android.gms.ads.AdActivity"),
                AdFormat.REWARDED_INTERSTITIAL,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.adUnitId,
                AudioTrackHandler(
                    PlayerParams(
                        AdSdk.ADMOB,
                        AdFormat.REWARDED_INTERSTITIAL,
                        adSession = adNetworkParams.adSession,
                        reflectionId = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                        sharedPrefKeyForStats = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                    )
                )
            )
        ), autoReportReportData = false
    ) {

    /**
     * Read by the delegate, the WebView search and the presenter; it is set in init and again on
     * every refresh.
     */
    private var config: AdmobRewardedInterstitialConfig? = null
    private var presenter: ExoPlayerDataPoller? = null

    init {
        // Runs before initAdObject, so the config is already set if the delegate gets built during
        // initialization.
        loadConfig()
        initAdObject(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            AdJsonType.REWARDED_INTERSTITIAL_AD_HTML,
            null
        )
    }

    override fun onAdObjectReady(adObject: Any?, renderedAdObject: AdViewData?) {
        // The activity class list given in the constructor's details holder reaches the delegate
        // as its display names; it is null only if the base has no details holder.
        val declaredDisplayMethodNames =
            this.getDetailsHolder()?.getAdNetworkDetails()?.displayActivityClassNameList
        this.adObject = AdMobRewardedInterstitialDelegate(
            renderedADObject = adObject,
            declaredDisplayMethodNames = declaredDisplayMethodNames,
            renderedAdObject = renderedAdObject,
            rewardedConfig = config,
            reflectionId = AdObjectType.ADMOB_REWARDED_INTERSTITIAL_JSON,
            eventBus = eventBus
        )
    }

    override fun onAdLoaded(adObject: Any?) {
        // The base load handling runs first, so the base sees the load before the WebView search
        // starts.
        super.onAdLoaded(adObject)
        // The WebView search depth comes from the rewarded interstitial md in the config at the
        // delegate's offset. Config must be set here or the !! throws.
        ReflectionUtils.findByIdAsync(
            AdObjectType.ADMOB_REWARDED_INTERSTITIAL_WEBVIEW,
            WebView::class.java,
            adObject,
            config!!.configDetails.getActualMd(adObject = this.adObject.getOffset(), AdFormat.REWARDED_INTERSTITIAL)
        ) { attachWebView(it) }
    }

    /**
     * Any exception, including one from the base presenter start, is logged and swallowed so
     * presenting the ad is not interrupted.
     */
    override fun startPresenter(activity: Activity) {
        try {
            super.startPresenter(activity)
            // No poller is created while the config is null; the base presenter still starts.
            config?.let {
                presenter = ExoPlayerDataPoller(
                    it.getDisplayArray(),
                    it.getDynamicPoller(),
                    getParams().adSession,
                    getParams().eventBus
                )
                // The new poller is given the current activity right away through
                // onActivityResumed.
                presenter?.onActivityResumed(activity)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }


    override fun refresh(){
        // Reloading first means the delegate refresh runs after the latest registry config is in
        // place.
        loadConfig()
        adObject.refresh()
    }

    private fun loadConfig(){
        // The non-null cast throws if the registry has no config of this type for this pair, so
        // once loadConfig returns the config is never null.
        config = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL) as AdmobRewardedInterstitialConfig
    }

    override fun destroy() {
        // The poller is stopped and cleared before the base teardown; because of the null-safe
        // call, a second destroy does not touch it again.
        presenter?.stopPoller()
        presenter = null
        super.destroy()
    }

    private fun attachWebView(webView: WebView) {
        webViewTracker.attachWebView(webView)
    }
}
