/*
 * Listens on the event bus for ad player data and block reasons and keeps the latest of each in a
 * state flow. Whenever the reasons are non-empty, it calls blockFunction with the current player
 * data. Subscriptions and the combining collector start in init, in playerParams' coroutine scope,
 * and dispose cancels both.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdBlockReason
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal class PlayerBlockerEventsCollector(
    val eventBus: EventBus,
    val playerParams: PlayerParams,
    val blockFunction: (adPlayerData: Any?) -> Unit
) {
    val subscriptions = mutableListOf<EventParams<*>>()

    private var collectJob: Job? = null

    private val playerDataFlow = MutableStateFlow<Any?>(null)
    private val blockReasonsFlow = MutableStateFlow<Array<AdBlockReason>?>(null)

    init {
        subscribe()
        initFlowCollector()
    }

    private fun initFlowCollector() {
        // Re-runs on each new value of either flow, so blockFunction gets null if reasons arrive
        // before player data, and runs again when the data follows.
        collectJob = playerDataFlow.combine(blockReasonsFlow) { data, reasons ->
            if(!reasons.isNullOrEmpty()) {
                blockFunction(data)
            }
            reasons
        }.launchIn(playerParams.coroutineScope)
    }

    fun dispose() {
        collectJob?.cancel()
        collectJob = null
        eventBus.unregisterAll(subscriptions)
        subscriptions.clear()
    }

    private fun subscribe() {
        subscriptions += EventParams(EventType.ON_AD_PLAYER_DATA_READY, ::onPlayerDataReady)
        subscriptions += EventParams(EventType.ON_AD_BLOCKED, ::onAdBlocked)
        eventBus.dispatchAll(subscriptions)
    }

    private fun onPlayerDataReady(playerData: Any?) {
        playerDataFlow.value = playerData
    }

    private fun onAdBlocked(blockReasons: Array<AdBlockReason>) {
        blockReasonsFlow.value = blockReasons
    }
}
