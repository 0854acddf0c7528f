package p.haeg.adnetwork

import android.view.ViewGroup
import com.appharbr.sdk.adapter.AdQualityAdapterManager
import com.appharbr.sdk.configuration.AHSdkConfiguration
import com.appharbr.sdk.configuration.ConfigurationStore
import com.appharbr.sdk.configuration.model.AdapterStatus
import com.appharbr.sdk.engine.AdResult
import com.appharbr.sdk.engine.AdStateResult
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.listeners.AHRewardedAdDisplayListener
import com.appharbr.sdk.engine.listeners.OnAppHarbrInitializationCompleteListener
import com.appharbr.sdk.storage.AHStorage
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Manages ad SDK initialization and the tracking of ads and network adapters.
 */
object AdSdkManager
{

    // Set only by initCallback: true on SUCCESS and SUCCESS_PERIODIC, false on FAILURE_AND_STOP.
    val initialized = AtomicBoolean()

    // Set by startSdk before a config request and cleared when any non-null result arrives; while
    // true, startSdk does nothing.
    val running = AtomicBoolean()

    internal val adStorage = AdReferenceStore<AdInterface>()

    val adQualityManager = AdQualityAdapterManager()

    var configuration: AHSdkConfiguration? = null

    // Evaluated once, on first read, then cached. If configuration is still null at that moment,
    // the result stays false for the life of the process.
    private val expSampleLazy = lazy {
        expSampleCheck()
    }

    var initListener: OnAppHarbrInitializationCompleteListener? = null
    var rewardedListener: AHRewardedAdDisplayListener? = null

    var isFreshInstall = false
        private set

    val adParams = EventBus(AdScopeHolder.getScope())

    /**
     * Performs the sampling check based on the stored exp_sample value, for non-debug configurations.
     */
    private fun expSampleCheck(): Boolean {

        // A missing configuration or debug object counts as not production, not only an explicit
        // debug flag.
        val isProd = configuration?.getDebug()?.isDebug() == false

        // If "exp_sample" was never stored, 0f is passed.
        return isProd && ClassUtils.isSampled(
            AHStorage.getInstance().getFloat("exp_sample", 0f)
        )
    }

    /**
     * Installs the ANR handler for the given publisher id.
     */
    private fun installAnrHandler(pubId: String) {
        AnrHandler.install(pubId)
    }

    /**
     * Clears tracked ad references.
     */
    private fun clearAdReferences() {
        adQualityManager.directMediationAdReferences.clearReferences()
        adStorage.clearReferences()
    }

    internal val exceptionListener = object : ExceptionHandler.ExceptionHandlerListener
    {
        override fun onException(exception: Throwable)
        {
            CrashReporter.report(Exception(exception))
        }

        override fun onComplete()
        {
            CrashReporter.reportParams(null)
        }
    }

    /**
     * Installs a global exception handler to capture uncaught exceptions.
     * Required for crash detection and reporting.
     */
    private fun installExceptionHandler()
    {
        // Replaces any default handler already set for the whole process.
        Thread.setDefaultUncaughtExceptionHandler(ExceptionHandler(exceptionListener))
    }

    private val initCallback = object : ConfigCallback
    {
        override fun onConfigResult(result: ConfigResult?)
        {
            // A null result is ignored entirely, so running stays true and startSdk stays blocked.
            result?.let {
                AppSettings.refresh()
                when (it)
                {
                    ConfigResult.SUCCESS ->
                    {
                        // loadConfig runs before onStartupChecks because logAutoPlayInfo reads
                        // configuration and isExpSampled caches its first value.
                        ForegroundActivityTracker.reset()
                        initialized.set(true)
                        MuteUtilsKt.muteAds()
                        AdSdkRegistry.get().refresh()
                        loadConfig()
                        disposeModules()
                        clearAdReferences()
                        onStartupChecks()
                        exceptionListener.onComplete()
                        EndPointRegistry.get().flush()
                        AbnormalAdManager.sendData(AdMediationInfo.AppConfig.getAppId())
                        ClassUtils.runSafely {
                            notifyMediationReady()
                        }
                    }

                    // A periodic refresh only marks the SDK initialized and drops tracked
                    // references; the listener is not notified.
                    ConfigResult.SUCCESS_PERIODIC ->
                    {
                        initialized.set(true)
                        clearAdReferences()
                    }

                    ConfigResult.FAILURE_AND_STOP ->
                    {
                        // Dropping the listener means onSuccess is never delivered after a stop.
                        initialized.set(false)
                        clearViews()
                        ClassUtils.runSafely {
                            initListener = null
                        }
                    }

                    else -> Unit
                }
                // Reached for every non-null result, including unhandled ones, which lets startSdk
                // run again.
                running.set(false)
            }
        }

        private fun notifyMediationReady()
        {
            // Without mediation integration the listener is kept and not notified.
            if (adQualityManager.isMediationIntegrated())
            {
                // The listener is copied and then nulled, so onSuccess is delivered at most once.
                val listener = initListener
                listener?.onSuccess()
                initListener = null
            }
        }
    }

    /**
     * Determines if the ad SDK can be initialized
     * @return true if the SDK can be initialized and enabled
     */
    private fun canInitialize(): Boolean
    {
        // Passes when the init check is disabled, the app is blocked, or the check is inactive,
        // and in all three cases the SDK must also be ready with the current consent.
        return (!SdkConfigHolder.blockListConfig.isInitCheckEnabled() ||
                AppSettings.isBlocked() ||
                !SdkConfigHolder.blockListConfig.isInitCheckActive()) &&
                ClassUtils.isSdkReady(
                    AppHarbr.getContext(),
                    AppSettings.isConsentGiven()
                )
    }

    /**
     * Checks if running the AdSdk SDK in debug mode.
     */
    fun isDebug(): Boolean
    {
        return configuration?.getDebug()?.isDebug() ?: false
    }

    /**
     * Checks if running the AdSdk SDK in block all ads mode.
     */
    fun isBlockAll(): Boolean
    {
        return configuration?.getDebug()?.isBlockAll() ?: false
    }

    /**
     * Checks if publisher falls into AdSdk's exp sample
     */
    fun isExpSampled() = expSampleLazy.value

    /**
     * Requests the SDK configuration and starts initialization.
     * @param initListener Callback for initialization completion
     */
    private fun initSdk(initListener: OnAppHarbrInitializationCompleteListener?)
    {
        // Overwrites any stored listener; startSdk passes the stored one back in.
        this.initListener = initListener
        SdkConfigHolder.initialize(
            AdMediationInfo.AppConfig.getAppId(),
            AdMediationInfo.AppConfig.getAppKey(),
            initCallback = initCallback
        )
    }

    fun isIdle(): Boolean {
        // True only before the first successful result or after a stop, with no request in flight.
        return !initialized.get() && !running.get()
    }

    /**
     * Clears all display-related connections and references.
     */
    private fun clearViews() {
        adQualityManager.removeAllViews()
        adStorage.removeAllViews()
    }

    /**
     * Logs details about autoplay sound configuration and related settings.
     * Includes publisher settings, ad SDK version, and experimental sampling status.
     */
    private fun logAutoPlayInfo()
    {
        // Timeouts of zero or less print "None". Adapters with a version mismatch get a trailing
        // "*", for example "key = name*".
        AdReporter.report(
            ErrorType.PIMP,
            "pimp",
            "Auto play sound: featureFlag ${SdkConfigHolder.blockListConfig.isAutoPlaySoundEnabled()}, publisher muted flag ${configuration?.isMuted()}\n" +
                    "Interstitial Ad Time Limit: featureFlag ${SdkConfigHolder.blockListConfig.isInterstitialTimeLimitEnabled()}, " +
                    "Rewarded Ad Time Limit: featureFlag ${SdkConfigHolder.blockListConfig.isRewardedTimeLimitEnabled()}, " +
                    "publisher Interstitial Timeout ${configuration?.getInterstitialTimeout()?.takeIf { it > 0 }?.toString() ?: "None"}\n" +
                    ", publisher Rewarded Timeout ${configuration?.getRewardedTimeout()?.takeIf { it > 0 }?.toString() ?: "None"}\n" +
                    ", Is Exp Config: ${isExpSampled()}, " +
                    "Config - ${SdkConfigHolder.sdkConfigHolder.getString("config_js", "")}, ${SdkConfigHolder.sdkConfigHolder.getValue("config_ts")}, Is Fresh Install: $isFreshInstall, Is Debug: ${isDebug()}, " +
                    "Network Sdk Versions: ${AdapterRegistry.adapters.entries.joinToString(
                        separator = ", ",
                        transform = { "${it.key} = ${it.value.name}${if (AdapterRegistry.getStatus(it.key) == AdapterStatus.VERSION_MISMATCH) "*" else ""}" })}"
        )
    }

    /**
     * Reports version mismatches of network adapters to AdSdk for monitoring.
     */
    private fun reportVersionMismatch() {
        if (AdReporter.isEnabled(ErrorType.AD_NETWORK_NOT_SUPPORTED)) {
            // Each report is queued 100 ms after the previous one. For example, three mismatched
            // adapters are sent at 100, 200 and 300 ms.
            var delay = 0L
            AdapterRegistry.adapters.filterValues { it.adapterStatus == AdapterStatus.VERSION_MISMATCH }
                .forEach { (adSdk, _) ->
                    val params = EnrichParams("", adNetworkSdk = adSdk).apply {
                        errorType = ErrorType.AD_NETWORK_NOT_SUPPORTED
                        message = ErrorType.AD_NETWORK_NOT_SUPPORTED.name.lowercase()
                    }
                    val task = AdTask(
                        enrichParams = params,
                        clazz = AdDisplayActivity::class.java,
                        panelVisibility = null
                    )
                    delay += 100L
                    EndPointRegistry.get().schedule(
                        task = task,
                        delay = delay,
                        unit = TimeUnit.MILLISECONDS,
                        false
                    )
                }
        }
    }

    private fun disposeModules() {
        ReflectionUtils.clear()
        AdLifecycle.clear()
        AdDataExtractor2.clear()
    }

    /**
     * Performs post-initialization checks if the SDK is ready.
     * Logs autoplay settings and reports version mismatches.
     */
    private fun onStartupChecks() {
        // Same readiness check as the second half of canInitialize; nothing is logged or reported
        // without it.
        if (ClassUtils.isSdkReady(
                AppHarbr.getContext(),
                AppSettings.isConsentGiven()
            )
        ) {
            logAutoPlayInfo()
            reportVersionMismatch()
        }
    }

    /**
     * Initializes the ad SDK with the given timestamp and listener.
     * Sets up ANR handling and exception handling, then starts initialization.
     */
    fun initialize(resumedActivityTaskId: Long, initListener: OnAppHarbrInitializationCompleteListener?) {
        // Computed before initialization so that logAutoPlayInfo reports it.
        isFreshInstall = !AHStorage.getInstance().contains("ge_bl_exist")
        onStateChanged()
        installAnrHandler(pubId = AdMediationInfo.AppConfig.getAppId())
        // Deferred through the executor rather than installed inline.
        ExecutorHolder.get().execute(DelayedTask(::installExceptionHandler))
        AbnormalAdManager.updateReturnToAppTimestamp(resumedActivityTaskId)
        // Unlike startSdk, this does not set running.
        initSdk(initListener)
    }

    /**
     * Starts the AdSdk SDK if all conditions are met.
     * Checks SDK state and readiness before starting.
     */
    fun startSdk() {
        // Skipped while a request is in flight; running is cleared in initCallback.
        if (!running.get() && canInitialize()) {
            running.set(true)
            SdkConfigHolder.blockListConfig.setInitStarted(true)
            initSdk(initListener)
            installAnrHandler(pubId = AdMediationInfo.AppConfig.getAppId())
        }
    }

    // Returns the manager only when mediation is integrated, otherwise null.
    fun isMediationIntegrated(): AdQualityAdapterManager? = adQualityManager.takeIf { it.isMediationIntegrated() }

    /**
     * Removes the given banner views from tracking.
     */
    fun removeBannerViews(listOfViews: List<ViewGroup>) {
        adQualityManager.removeBannerViews(listOfViews)
        adStorage.removeBannerViews(listOfViews)
    }

    /**
     * Adds an ad reference for tracking and reporting.
     * @param ad The ad key to track
     * @param adFormat The format of the ad
     */
    fun addAdReference(ad: String?, adFormat: AdFormat) {
        // A null ad is ignored. The reference goes to exactly one store, chosen by mediation
        // integration.
        ad?.let {
            if (adQualityManager.isMediationIntegrated()) {
                adQualityManager.directMediationAdReferences.addAdReference(it, adFormat)
            } else {
                adStorage.addAdReference(it, adFormat)
            }
        }
    }

    /**
     * Returns the current result of the given ad.
     * @param adKey The ad object or ad unit identifier
     * @param adFormat The format of the ad
     * @return The result containing ad state information
     */
    fun validateAd(adKey : Any?, adFormat: AdFormat): AdResult
    {
        // A null key gives UNKNOWN. Without mediation, String keys are looked up as ad unit ids
        // and any other object as the ad itself.
        return adKey?.let {
            if (adQualityManager.isMediationIntegrated()) {
                adQualityManager.directMediationAdReferences.getAdResult(it, adFormat)
            } else {
                if (it is String) {
                    adStorage.getAdResultByAdUnitId(it, adFormat)
                } else {
                    adStorage.getAdResult(it, adFormat)
                }
            }
        } ?: AdResult(AdStateResult.UNKNOWN)
    }

    /**
     * Loads the stored SDK configuration, if any.
     */
    private fun loadConfig() {
        // A null stored configuration leaves the current one in place.
        ConfigurationStore.getConfiguration()?.let { configuration = it }
    }

    /**
     * Removes an ad from tracking and reporting.
     * @param ad The ad object
     * @param adFormat The format of the ad
     */
    fun removeAd(ad : Any?, adFormat: AdFormat) {

        if (ad == null) {
            return
        }

        // Banners get a stop notification before removal.
        if (adFormat == AdFormat.BANNER) {
            AdLifecycleRegistry.notifyAdStopped(ad)
        }

        // Removal hits both stores whatever the mediation state, unlike addAdReference.
        adQualityManager.removeAd(adFormat, ad)
        adStorage.removeAd(adFormat, ad)
    }

    fun onStateChanged(state: Boolean = false) {
    }
}
