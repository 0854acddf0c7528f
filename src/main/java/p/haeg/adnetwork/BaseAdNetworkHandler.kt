/*
 * Base for per-network ad handlers. It turns ad lifecycle callbacks into events on the params'
 * event bus. Loaded and displayed callbacks also post user consumption to the app-wide bus when
 * the ad is in the foreground. For full-screen formats, a displayed ad is shown in an activity
 * whose exact class is on the holder's allowed list. If no allowed activity is current, the
 * handler subscribes to foreground-activity changes until one appears. destroy unsubscribes and
 * releases the params, the disposables and the holder.
 */
package p.haeg.adnetwork

import android.app.Activity
import java.lang.ref.WeakReference

internal abstract class BaseAdNetworkHandler(
    private val adNetworkParams: AdNetworkParams,
    private var adHolder: AdNetworkDetailsHolder?
) : AdNetworkHandler2 {

    /**
     * Released in destroy. Subclasses reach it through getDisposables.
     */
    private val disposables: WebViewExtractor = WebViewExtractor()
    private var eventDispatcher = adNetworkParams.getEventBus()

    open fun onAttached() {
        // Optional
    }

    open fun onDetached() {
        // Optional
    }

    override fun onAdLoaded(params: Any?) {
        trackUserConsumed(
            adNetworkParams.getMediatorExtraData().getAd()
        )
        eventDispatcher.post(
            AdEventType.ON_AD_LOADED,
            params,
        )
    }

    override fun onAdDisplayed(params: Any?) {
        handleAdDisplayed(params)
    }

    protected fun handleAdDisplayed(params: Any?) {
        trackUserConsumed(
            adNetworkParams.getMediatorExtraData().getAd()
        )
        eventDispatcher.post(
            AdEventType.ON_AD_DISPLAYED,
            params,
        )
        // Only full-screen formats try to place the ad in an activity. Other formats stop after
        // posting the displayed event.
        if (adNetworkParams.getMediatorExtraData().getAdFormat()
                .isFullScreenFormat()
        ) {
            tryShowAd(params)
        }
    }

    /**
     * Posts to AdSdkManager's bus, not this handler's dispatcher, and only when the lifecycle
     * registry reports the ad object as in the foreground.
     */
    private fun trackUserConsumed(adObject: Any?) {
        if (AdLifecycleRegistry.isAdInForeground(adObject)) {
            AdSdkManager.getAdParams().post(
                AdEventType.APP_ON_USER_CONSUMED,
                adObject
            )
        }
    }

    override fun onAdClicked() {
        eventDispatcher.post(AdEventType.ON_AD_CLICKED, true)
    }

    override fun onAdClosed() {
        adHolder?.onAdClosed()
        eventDispatcher.post(AdEventType.ON_AD_CLOSED, null)
    }

    override fun onPause() {
        adHolder?.onPause()
    }

    /**
     * Unsubscribes so that no foreground wait outlives the handler. Once adHolder is null,
     * isActivityAllowed returns false and the holder calls do nothing.
     */
    override fun destroy() {
        unregisterForegroundListener()
        adNetworkParams.destroy()
        disposables.release()
        adHolder?.destroy()
        adHolder = null
    }

    override fun getAdNetworkParams() = adNetworkParams
    fun getNetworkParams() = adNetworkParams

    private fun tryShowAd(adObject: Any?) {
        val details = adHolder?.getDetails()
        val classNames = details?.getActivityClassNames()
        // Returns early when no listed name resolves to an available class. This way no foreground
        // listener is registered for a list that could never match.
        if (!hasAnyValidEntry(classNames)) return
        when {
            // An ad object that is itself an allowed Activity is shown directly. Otherwise the
            // tracked foreground activity is checked, and if it is not allowed the handler waits
            // for the next foreground change.
            adObject is Activity && isActivityAllowed(adObject) ->
                showAdInActivity(adObject)

            else -> {
                val activity = ForegroundActivityTracker.getActivity()
                if (isActivityAllowed(activity)) {
                    showAdInActivity(activity)
                } else {
                    registerForegroundListener()
                }
            }
        }
    }

    private fun onForegroundActivityChanged(activityWeakReference: WeakReference<Activity>?) {
        activityWeakReference?.get()?.let { activity ->
            if (isActivityAllowed(activity)) {
                // Unsubscribes before showing, so the ad goes only to the first allowed activity
                // that reaches the foreground.
                unregisterForegroundListener()
                showAdInActivity(activity)
            }
        }
    }

    protected fun registerForegroundListener() {
        AdSdkManager.getAdParams().subscribe(
            AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED,
            this::onForegroundActivityChanged
        )
    }

    protected fun unregisterForegroundListener() {
        AdSdkManager.getAdParams().unsubscribe(
            AdEventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED,
            this::onForegroundActivityChanged
        )
    }

    protected open fun showAdInActivity(activity: Activity?) {
        eventDispatcher.post(
            AdEventType.ON_AD_ACTIVITY_DISPLAYED,
            activity
        )
    }

    protected fun isActivityAllowed(activity: Activity?): Boolean {
        val details = adHolder?.getDetails()

        val classNameList = details?.getActivityClassNames()
        // Matches the exact runtime class name, so a subclass of a listed activity is rejected. A
        // null activity, holder or list gives false.
        return classNameList != null && activity?.let {
            it.javaClass.name in classNameList
        } == true
    }

    protected fun getEventDispatcher(): EventBus {
        return eventDispatcher
    }

    protected fun hasAnyValidEntry(classNames: List<String>?): Boolean {
        // True when at least one listed name is an available class. A null or empty list gives
        // false.
        return classNames?.any { ClassUtils.isClassAvailable(it) } == true
    }

    fun getAllowedActivityClassNames(): List<String>? {
        return adHolder?.getDetails()?.getActivityClassNames()
    }

    protected fun getAdHolder(): AdNetworkDetailsHolder? {
        return adHolder
    }

    protected fun getDisposables(): WebViewExtractor {
        return disposables
    }
}
