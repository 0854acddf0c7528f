/*
 * Enforces a publisher-set time limit on a displayed fullscreen ad and force-closes the ad when
 * the limit runs out. Display, close and block events arrive through the wrappers registered in
 * fillEventsData. A display starts a coroutine that waits out the remaining time, and a close or
 * block cancels it. A pause keeps the time already waited in totalDuration, so a resumed wait
 * covers only the rest. On expiry a tracked dialog is hidden, or a matching ad activity has its
 * lifecycle hooks released.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.app.Application
import android.app.Dialog
import com.appharbr.sdk.engine.AdBlockReason
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * classNameList holds the activity class names that count as the ad's own screens; when it is
 * empty, forceCloseAd skips the activity path.
 */
abstract class FullscreenAdTimeLimit(
    var listener: EventBus?,
    val coroutineScope: CoroutineScope,
    private val mediation: AdSdk,
    val adNetwork: AdSdk,
    private val adFormat: AdFormat,
    private val classNameList: List<String>
) : CallbackTask(), EventsDataProvider {

    /**
     * Seconds; zero or less makes start do nothing, and releaseResources resets it to zero.
     */
    @Volatile
    var publisherTimeout: Long = 0
    private var dialogRef: WeakReference<Dialog>? = null
    private var activityRef: WeakReference<Activity>? = null
    private var timeLimitJob: Job? = null
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    /**
     * Milliseconds waited in cancelled runs; a 10 s limit paused after 4000 ms resumes with a 6000
     * ms wait.
     */
    private var totalDuration = 0L

    private val eventsData = mutableListOf<EventParams<out Any?>>()

    var adConfig = SdkConfigHolder.blockListConfig
    /**
     * Returns null, creating no task, when the time limit is disabled.
     */
    override fun create(onDoneCallback: () -> Unit): CallbackTask? {
        if (isTimeLimitDisabled()) {
            return null
        }
        super.create(onDoneCallback)
        return this
    }

    // The time limit only runs when a configuration exists, the SDK is not idle and the ad format is covered.
    fun isTimeLimitDisabled(): Boolean {
        if (AdSdkManager.configuration != null && !AdSdkManager.isIdle()) {
            if (ClassUtils.isSdkBlocked(AdSdkManager.configuration?.getBlackListedSdks(), adFormat)) {
                return false
            }
        }
        return true
    }

    override fun getEventsData(): MutableList<EventParams<out Any?>> = eventsData

    override fun fillEventsData() {
        getEventsData().add(EventParams(AdEvent.ON_AD_ACTIVITY_DISPLAYED, AdActivityDisplayRef(this)))
        getEventsData().add(EventParams(AdEvent.ON_AD_DIALOG_DISPLAYED, AdDialogDisplayRef(this)))
        getEventsData().add(EventParams(AdEvent.ON_AD_CLOSED, AdClosedRef(this)))
        getEventsData().add(EventParams(AdEvent.ON_AD_BLOCKED, AdBlockedRef(this)))
    }

    fun onActivityChanged(activity: Activity?) {
        // do nothing
    }

    /**
     * Needs the main thread for Dialog.hide; if the dialog was collected, nothing is hidden or
     * posted.
     */
    fun performDialogForceClose() {
        coroutineScope.launch(Dispatchers.Main) {
            dialogRef?.get()?.let {
                it.hide()
                listener?.post(AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, publisherTimeout)
                listener?.post(AdEvent.AFTER_AD_FORCE_CLOSED, it)
            }
        }
    }

    /**
     * A showing dialog takes priority. A referenced dialog that is not showing ends the call
     * without trying the activity path, which runs only when no dialog is referenced.
     */
    open fun forceCloseAd() {
        dialogRef?.get()?.let { dialog ->
            if (!dialog.isShowing) {
                return
            }
            listener?.postWithCallback(AdEvent.BEFORE_AD_FORCE_CLOSED, dialog) {
                performDialogForceClose()
            }
            return
        }

        if (classNameList.isEmpty()) {
            return
        }

        // Falls back to the foreground activity when none was captured at display time or it was
        // collected.
        if (activityRef?.get() == null) {
            activityRef = WeakReference(ForegroundActivityTracker.activity)
        }
        activityRef?.get()?.let { activity ->
            if (!classNameList.contains(activity.javaClass.name)) {
                onActivityChanged(activity)
                trackCurrentActivity()
            } else {
                // Hooks are released only after the listener handles BEFORE_AD_FORCE_CLOSED.
                listener?.postWithCallback(AdEvent.BEFORE_AD_FORCE_CLOSED, activity) {
                    releaseLifecycle(WeakReference(activity))
                }
            }
        } ?: reportActivityNotFound()
    }

    fun trackCurrentActivity() {
        ForegroundActivityTracker.activity?.let { foregroundActivity ->
            if (!classNameList.contains(foregroundActivity.javaClass.name)) {
                reportDifferentActivity(foregroundActivity.javaClass.name)
            } else {
                listener?.postWithCallback(AdEvent.BEFORE_AD_FORCE_CLOSED, foregroundActivity) {
                    releaseLifecycle(WeakReference(foregroundActivity))
                }
            }
        }
    }

    open fun onAdDisplayDialog(dialog: Dialog?) {
        dialog?.let { dialogRef = WeakReference(dialog) }
        start()
    }

    open fun onAdDisplayActivity(activity: Activity?) {
        activityRef = activity?.let { WeakReference(it) } ?: WeakReference(ReflectionFieldUtils.getActivity())
        activityRef?.get()?.let {
            if (!classNameList.contains(it.javaClass.name)) {
                reportDifferentActivityForLifecycle(it.javaClass.name)
            } else {
                // Pausing with MediationCancellationException skips finish, and resume restarts
                // the wait with the elapsed time already deducted.
                lifecycleCallbacks = ActivityLifecycleRegistrar.registerStopResumeCallbacks(
                    activity = it,
                    onStop = { stop(MediationCancellationException()) },
                    onResume = { start() }
                )
            }
        }
        start()
    }

    open fun onAdClosed(ad: Any?) = stop()

    open fun onAdBlocked(adBlockReasons: Array<out AdBlockReason?>?) = stop()

    /**
     * Cancels any running wait first, so only one timer job is held. The completion handler calls
     * finish on expiry and on any cancellation except a MediationCancellationException pause.
     */
    fun start() {
        if (publisherTimeout > 0) {
            stop()
            timeLimitJob = coroutineScope.launch {
                delayWithCancellationTracking()
                if (isActive) {
                    forceCloseAd()
                }
            }.apply {
                invokeOnCompletion {
                    if (it !is MediationCancellationException) finish()
                }
            }
        }
    }

    /**
     * A null cause cancels with the default CancellationException, which start's completion
     * handler answers with finish.
     */
    fun stop(cause: CancellationException? = null) {
        timeLimitJob?.cancel(cause)
        timeLimitJob = null
    }

    fun releaseLifecycle(activityRef: WeakReference<Activity>) {
        // Unregisters from the activity stored at display time, not from the argument; the
        // argument is only handed to ClassUtils.runOnUiThread for the timeout post.
        val currentActivity = this.activityRef?.get()
        ActivityLifecycleRegistrar.unregisterIfSupported(
            activity = currentActivity,
            callbacks = lifecycleCallbacks
        )
        lifecycleCallbacks = null
        ClassUtils.runOnUiThread(activityRef, DelayedTask {
            listener?.post(
                AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                publisherTimeout
            )
        }, false)
    }

    /**
     * Afterwards start does nothing because publisherTimeout is zero, and posts are dropped
     * because listener is null; totalDuration is kept.
     */
    override fun releaseResources() {
        stop()
        this.publisherTimeout = 0
        this.lifecycleCallbacks = null
        activityRef?.clear()
        dialogRef?.clear()
        timeLimitJob?.cancel()
        timeLimitJob = null
        listener = null
    }

    suspend fun delayWithCancellationTracking() {
        // On cancellation the elapsed time is added to totalDuration before rethrowing; a
        // remainder of zero or less returns at once.
        val currentTime = System.currentTimeMillis()
        try {
            delay(TimeUnit.SECONDS.toMillis(publisherTimeout) - totalDuration)
        } catch (e: CancellationException) {
            totalDuration += System.currentTimeMillis() - currentTime
            throw e
        }
    }

    fun isAdNetworkListed(excludedSdks: List<AdSdk>?): Boolean {
        return excludedSdks?.contains(adNetwork) == true
    }

    fun reportActivityNotFound() = reportAdFlowAA(
        errorName = ErrorType.TL_ACTIVITY_NOT_FOUND,
        message = "Can not extract Ad Activity\nExpected Activities[${classNameList.joinToString(",")}]\n",
        details = "Mediation [$mediation]\n" +
                "AdNetwork [$adNetwork]\n" +
                "AdFormat [$adFormat]"
    )

    fun reportDifferentActivity(foregroundActivityClassName: String?) =
        reportFlowError("Different Activity", foregroundActivityClassName)

    fun reportDifferentActivityForLifecycle(activityClassName: String?) =
        reportFlowError("Different Activity for Lifecycle", activityClassName)

    /**
     * Uses the same error type as reportActivityNotFound, with the timeout and accumulated
     * duration added to the details.
     */
    fun reportFlowError(flowError: String?, activityClassName: String?) =
        reportAdFlowAA(
            errorName = ErrorType.TL_ACTIVITY_NOT_FOUND,
            message = "$flowError [$activityClassName]\nExpected Activities[${classNameList.joinToString(",")}]\n",
            details = "Mediation [$mediation]\n" +
                    "AdNetwork [$adNetwork]\n" +
                    "AdFormat [$adFormat]\n" +
                    "PublisherTimeout [$publisherTimeout]\n" +
                    "TotalDuration [$totalDuration]"
        )
}
