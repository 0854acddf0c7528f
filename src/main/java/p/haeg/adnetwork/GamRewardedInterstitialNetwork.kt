/*
 * Handles Google Ad Manager rewarded interstitial ads on top of AdNetworkAdapter3. The base is
 * given the AdActivity class name, an AudioTrackHandler and allowHaltWebView false. The init block
 * loads the GAM config and starts loading with the rewarded-interstitial HTML JSON type.
 * loadParams then builds the wrapper from that config, and onAdLoaded renders the ad's web view
 * through webViewHandler. onActivityShown starts an ExoPlayerDataPoller built from the same
 * config. onRefresh reloads the config and refreshes the wrapper, and destroy stops the poller
 * before the base cleanup.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

internal class GamRewardedInterstitialNetwork(adNetworkParams: AdNetworkParams) :
    AdNetworkAdapter3(
        adNetworkParams,
        detailsHolder = AdNetworkDetailsHolder(
            AdNetworkDetails(
                eventBus = adNetworkParams.eventBus,
                scope = adNetworkParams.scope,
                adSdk = AdSdk.GAM,
                activityNameList = listOf("com.google.android.gms.ads.AdActivity"),
                adFormat = AdFormat.REWARDED_INTERSTITIAL,
                mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                AudioTrackHandler(
                    PlayerParams(
                        adSdk = AdSdk.GAM,
                        adFormat = AdFormat.REWARDED_INTERSTITIAL,
                        adScope = adNetworkParams.scope,
                        adObjectType = AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK,
                        diagnosticInfo = AdObjectType.GAM_REWARDED_INTERSTITIAL_AUDIO_TRACK.toString()
                    )
                )
            )
        ),
        allowHaltWebView = false
    ) {

    /**
     * Set by loadConfig at construction and on each refresh. The poller is not created while it is
     * null.
     */
    private var config: GamRewardedInterstitialData? = null

    init {
        loadConfig()
        startLoading(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            AdJsonType.REWARDED_INTERSTITIAL_AD_HTML,
            null
        )
    }

    override fun loadParams(adObject: Any?, helper: AdViewData?) {
        // A null adObject or helper is not checked here and goes into the wrapper as is. Each call
        // replaces the wrapper.
        wrapper = GamRewardedInterstitialWrapper(
            adObj = adObject,
            activityClassName = detailsHolder?.config?.displayActivityClassNameList,
            baseAdData = helper,
            config = config,
            format = AdFormat.REWARDED_INTERSTITIAL,
            objectType = AdObjectType.GAM_REWARDED_INTERSTITIAL_JSON,
            eventBus = eventBus
        )
    }

    private var activityHelper: ExoPlayerDataPoller? = null

    override fun onActivityShown(activity: Activity?) {
        // Any Exception thrown by the base handling or the poller setup is logged by ErrorLogger
        // and not rethrown.
        try {
            super.onActivityShown(activity)
            config?.let {
                activityHelper = ExoPlayerDataPoller(
                    pollerConfig = it.pollerConfig,
                    genericPollerConfig = it.genericPollerConfig,
                    uiScope = adNetworkParams.scope,
                    adNetworkParams.eventBus
                )

                // The shown activity is handed to the poller through its onActivityResumed entry
                // point.
                activityHelper?.onActivityResumed(activity)
            }
        } catch (err: Exception) {
            ErrorLogger.logError(err)
        }
    }

    override fun onRefresh() {
        loadConfig()
        // The existing wrapper is refreshed in place, and loadParams is not called again here.
        wrapper.refresh()
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        // Media depth is computed for the REWARDED_INTERSTITIAL format from genericConfig, and is
        // null when config or genericConfig is missing.
        ReflectionUtils.applyToWebView(
            objectType = AdObjectType.GAM_REWARDED_INTERSTITIAL_WEBVIEW,
            jsMessagingClass = WebView::class.java,
            adObject = adObject,
            md = config?.genericConfig?.getActualMd(wrapper.adMediationData, AdFormat.REWARDED_INTERSTITIAL)
        ) { webView ->
            webViewHandler.render(webView)
        }
    }

    private fun loadConfig() {
        // Reads the GAM REWARDED_INTERSTITIAL entry from the shared registry, and the entry must
        // be a GamRewardedInterstitialData for the cast to succeed.
        config = AdSdkRegistry.getInstance()
            .getConfig(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL) as GamRewardedInterstitialData
    }


    override fun destroy() {
        // The poller is stopped and released before the base destroy runs.
        activityHelper?.stopPoller()
        activityHelper = null
        super.destroy()
    }
}
