/*
 * Waits for player information and report parameters about one ad, and sends one report when the
 * player starts unmuted. Player data goes to playerWrapper, whose callback posts the duration and,
 * only for an UnMuted start, combines the two state flows; parameters arrive separately through
 * onParamsReady. The combine sends the report once both values are present, whichever arrives
 * last. Every ending, whether block, close, null data, a muted start or an exception, goes through
 * finishAndRelease, which drops the flows and callbacks and calls finish.
 */
package p.haeg.adnetwork

import android.net.Uri
import com.appharbr.sdk.engine.AdBlockReason
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal class PlayerMuterEventsWrapper(
    private val coroutineScope: CoroutineScope,
    private var eventSender: AdEventDispatcher?,
    private var playerWrapper: MediationAdCallback?
) : CallbackTask(), EventsDataProvider {

    private var muteJob: Job? = null

    override val eventsData = mutableListOf<EventParams<*>>()

    private var dataFlow: MutableStateFlow<Params?>? = MutableStateFlow(null)

    private var muteFlow: MutableStateFlow<PlayerInfo?>? = MutableStateFlow(null)

    /**
     * Exceptions in the combined flow are logged and end the task.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        ErrorLogger.log(throwable)
        finishAndRelease()
    }

    override fun create(onDoneCallback: () -> Unit): CallbackTask? {
        // Returning null means no task is created when the SDK is idle or disabled, or when there
        // is no player callback.
        if (AdSdkManager.isIdle() || !isSdkEnabled() || playerWrapper == null) return null
        super.create(onDoneCallback)
        return this
    }

    override fun fillEventsData() {
        eventsData.apply {
            add(EventParams(AdEventType.ON_AD_PLAYER_DATA_READY, ::onPlayerDataReady))
            add(EventParams(AdEventType.ON_PARAMS_READY, ::onParamsReady))
            add(EventParams(AdEventType.ON_AD_BLOCKED, ::onAdBlocked))
            add(EventParams(AdEventType.ON_AD_CLOSED, ::onAdClosed))
        }
    }

    fun onAdBlocked(blockReasons: Array<AdBlockReason>?) {
        finishAndRelease()
    }

    fun onAdClosed(data: Any?) {
        finishAndRelease()
    }

    private fun onParamsReady(data: Params?) {
        dataFlow?.value = data
    }

    /**
     * Once the flows are nulled, later onParamsReady calls have no effect.
     */
    override fun releaseResources() {
        muteJob?.cancel()
        muteJob = null
        playerWrapper?.notifyReady()
        playerWrapper = null
        dataFlow = null
        muteFlow = null
        eventSender = null
    }

    private fun String?.isExternalUri(): Boolean {
        return this?.let { Uri.parse(it) }?.scheme?.let { scheme ->
            scheme != "file"
        } ?: false
    }

    private fun onPlayerDataReady(playerData: Any?) {
        if (playerData == null) {
            finishAndRelease()
            return
        }

        // If playerWrapper has already been released, or the call returns null, the task finishes
        // at once.
        playerWrapper?.notifyResult(playerData, object : ResultCallback {
            override fun onResult(result: PlayerInfo?) {
                if (result == null) {
                    finishAndRelease()
                    return
                }

                eventSender?.post(AdEventType.ON_PLAYER_DURATION_READY, result.duration)
                val initialPlaybackState = result.initialPlaybackState

                if (initialPlaybackState == MuteState.UnMuted) {
                    // Collection starts before muteFlow gets its value, so the combine always sees
                    // the player result.
                    collectDataFromFlows()
                    muteFlow?.value = result
                } else {
                    finishAndRelease()
                }
            }
        }) ?: finishAndRelease()
    }

    private fun collectDataFromFlows() {
        if (muteFlow == null || dataFlow == null) {
            finishAndRelease()
            return
        }
        // Both StateFlows start at null, so the combine runs immediately and returns early until
        // the params arrive.
        muteJob = dataFlow?.combine(muteFlow!!) { data, muteFlow ->
            // The params may come after the player result; their own emission runs this again.
            if (data == null) {
                return@combine
            }
            if (muteFlow?.videoUrl.isExternalUri()) {
                data.setVideoUrl(muteFlow?.videoUrl)
            }
            sendReport(data)
            finishAndRelease()
            muteJob?.cancel()
        }?.launchIn(coroutineScope + exceptionHandler)
    }

    private fun sendReport(eventSenderParams: Params) {
        // The report is bound on Dispatchers.Default in its own coroutine, and nothing waits for
        // it.
        coroutineScope.launch(Dispatchers.Default) {
            val reportEvent = ReportEvent(eventSenderParams)
            EndPointBinder.bindEndPoint(reportEvent)
        }
    }

    private fun finishAndRelease() {
        // Resources are released before finish, so finishing never leaves live flows or callbacks
        // behind.
        releaseResources()
        finish()
    }
}
