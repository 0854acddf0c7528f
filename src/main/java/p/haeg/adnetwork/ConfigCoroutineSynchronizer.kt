package p.haeg.adnetwork

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private var synchronizationJob: Job? = null

internal var synchronizationResult: ConfigResult = ConfigResult.SUCCESS

/**
 * Cancels the current synchronization process if it exists.
 */
private fun cancelSynchronization() {
    synchronizationJob?.cancel()
}

/**
 * Creates asynchronous download tasks for every provided [AdLoadable].
 *
 * Responsibilities:
 * - Starts async jobs for services that are eligible for loading.
 * - Ensures configurations that initiate download are reset via [AdLoadable.reset].
 * - Fails the task with an exception when a service reports [ConfigResult.FAILURE_AND_STOP].
 *
 * Returns a list of created [Deferred] results which the caller may await.
 */
private suspend fun createTasks(
    scope: CoroutineScope, callback: ConfigCallback, vararg services: AdLoadable
) = services.mapNotNull { service ->
    if (!service.isLoaded()) null
    else scope.async {
        // A FAILURE_AND_STOP result throws here; awaitAll then fails and the launch's exception
        // handler reports FAILURE_AND_STOP.
        if (service.loadAd(callback) == ConfigResult.FAILURE_AND_STOP) {
            throw Exception(
                "Was not able to download ${service.javaClass.simpleName} correctly"
            )
        }
    }?.apply { service.reset() }
}

/**
 * Determines the shortest synchronization period among provided configurations.
 *
 * - Configs with no synchronization period (<=0) are ignored.
 *
 * Returns:
 * - The minimum positive synchronization period, or 0 if none are defined.
 */
private fun getShortestPeriod(vararg services: AdLoadable): Long {
    // For timeouts 0, 3000 and 1000 this keeps 3000 and 1000, so the result is 1000.
    val tempSyncPeriod = services
        .filter { it.getTimeout() > 0 }
        .mapNotNull { it.getTimeout() }

    return if (tempSyncPeriod.isEmpty()) 0L else tempSyncPeriod.min()
}

/**
 * Invokes the config callback asynchronously.
 *
 * Notes:
 * - Cancels every provided service before delivering [result].
 * - Executes callback invocation on the configured coroutine dispatcher.
 */
internal fun invokeCallback(
    callbackCoroutineDispatcher: CoroutineDispatcher,
    ahCallback: ConfigCallback,
    result: ConfigResult,
    vararg ahServices: AdLoadable,
) {
    // Services are cancelled before the callback is posted, so the callback runs after their
    // cancel() calls.
    ahServices.forEach {
        it.cancel()
    }
    AdScopeHolder.scope.launch(callbackCoroutineDispatcher) {
        ahCallback.onResult(result)
    }
}

/**
 * Creates a [CoroutineExceptionHandler] that logs errors and convert to {@link ConfigResult.FAILURE_AND_STOP}.
 */
private fun createExceptionHandler(
    dispatcher: CoroutineDispatcher,
    callback: ConfigCallback,
): CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
    ErrorLogger.log(exception)
    // No services are passed here, so none are cancelled on failure.
    invokeCallback(dispatcher, callback, ConfigResult.FAILURE_AND_STOP)
}

internal fun synchronizeConfigCoroutines(
    serviceCoroutineDispatcher: CoroutineDispatcher,
    callbackCoroutineDispatcher: CoroutineDispatcher,
    ahCallback: ConfigCallback,
    vararg ahServices: AdLoadable
) {
    // Only one synchronization loop runs at a time; a new call stops the previous one first.
    cancelSynchronization()

    synchronizationJob = AdScopeHolder.scope.launch(
        serviceCoroutineDispatcher + createExceptionHandler(callbackCoroutineDispatcher, ahCallback)
    ) {
        if (!isActive) return@launch

        // All loaded services must finish before the first callback is delivered.
        createTasks(this, ahCallback, *ahServices).awaitAll()

        while (true) {
            // The first pass reports the current result, SUCCESS until line 115 changes it; every
            // later pass reports SUCCESS_PERIODIC.
            invokeCallback(callbackCoroutineDispatcher, ahCallback, synchronizationResult, *ahServices)

            val shortestPeriod = getShortestPeriod(*ahServices)
            synchronizationResult = ConfigResult.SUCCESS_PERIODIC
            // With a period of 0 the next round starts without waiting.
            delay(shortestPeriod)

            // Stops the loop if it was cancelled during the delay.
            if (!isActive) return@launch

            createTasks(this, ahCallback, *ahServices).awaitAll()
        }
    }
}
