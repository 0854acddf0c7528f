package p.haeg.adnetwork

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.CancellationException

abstract class PlayerExtractor(val playerParams: PlayerParams) :
    PlayerConfigLoader(playerParams) {
    private var pendingExtraction: DynamicPoller<*>? = null
    private var mediatorJob: Job? = null


    /**
     * Attempts to find a view matching the given class type from the provided container or activity.
     * This is used when extracting player instances that are represented as views.
     *
     * @param clazz The class of the expected view type (e.g., WebView::class.java).
     * @param container The root view or activity to search within.
     * @return The matched view if found; otherwise, null.
     */
    private fun <T> findViewByClass(clazz: Class<T>, container: Any?): View? {
        // CancellationException is rethrown so coroutine cancellation is not swallowed; any other
        // failure is logged and yields null.
        return runCatching {
            when (container) {
                is Activity -> ViewFinder.findView(container, arrayOf(clazz.name))
                else -> ViewFinder.findView(container as? ViewGroup, arrayOf(clazz.name))
            }
        }.getOrElse {
            if (it is CancellationException) {
                throw it
            }
            ErrorLogger.log(it)
            null
        }
    }

    private fun <T> canExtractFromView(clazz: Class<out T>, container: Any?): Boolean {
        // A view search is possible only when the target type is a ViewGroup subtype and the
        // container is an Activity or a ViewGroup.
        return ViewGroup::class.java.isAssignableFrom(clazz) &&
                (container is Activity || container is ViewGroup)
    }

    /**
     * Attempts to extract raw player instance or view using reflection.
     *
     * @param clazz The expected base type.
     * @return The generic view or player instance, or null if not found.
     */
    private fun <T> reflectExtract(clazz: Class<T>, container: Any?): T? {
        return ReflectionUtils.extract(
            playerParams.reflectionId,
            clazz,
            container,
            playerConfig.md
        )
    }

    /**
     * Extracts a player of type [clazz], searching the view hierarchy first when possible
     * and falling back to reflection.
     * @param clazz The expected base type.
     * @return The generic view or player instance, or null if not found.
     */
    private fun <T> extractPlayer(clazz: Class<T>, container: Any?): T? {
        var player: T? = null
        try {
            if (canExtractFromView(clazz, container)) {
                // The view hierarchy is searched first; reflection is the fallback when no
                // matching view is found.
                player =
                    findViewByClass(clazz, container) as T? ?: reflectExtract(clazz, container)
            } else {
                player = reflectExtract(clazz, container)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return player
    }

    /**
     * Checks if extracted instance or view exists.
     */
    private fun <T> verifyExtracted(
        player: T?,
        clazz: Class<T>
    ) {
        if (player != null) {
            Unit
        }
    }

    private suspend fun <T> invokeCallback(player: T?, callback: (T?) -> Unit) {
        // The callback runs on callbackDispatcher, and ensureActive after the switch stops a
        // cancelled extraction from reaching the callback.
        withContext(playerParams.callbackDispatcher) {
            ensureActive()
            callback(player)
        }
    }

    private suspend fun <T> invokeCallbackIfNotNull(player: T?, callback: (T?) -> Unit): Boolean {
        // Returning false on null lets the caller fall back to polling.
        player ?: return false
        invokeCallback(player, callback)
        return true
    }


    fun <T : Any> extractPlayerAsync(
        extract: Class<T>,
        fromObject: Any,
        callback: (T?) -> Unit
    ) {
        mediatorJob = playerParams.coroutineScope.launch {
            ensureActive()
            val player = extractPlayer(extract, fromObject)
            ensureActive()
            verifyExtracted(player, extract)
            // On a null result, polling starts when dynamicPollerParams is set; otherwise the
            // callback gets null once.
            if (!invokeCallbackIfNotNull(player, callback)) {
                playerParams.dynamicPollerParams?.let {
                    startPlayerMuter(
                        playerParams.coroutineScope,
                        it,
                        extract,
                        fromObject,
                        callback
                    )
                }
                    ?: invokeCallback(null, callback)
            }
        }
    }

    private fun <T : Any> startPlayerMuter(
        coroutineScope: CoroutineScope,
        config: PollerConfig,
        clazz: Class<T>,
        container: Any,
        callback: (T?) -> Unit
    ) {
        coroutineScope.ensureActive()
        pendingExtraction = DynamicPoller.startPolling(
            config = config,
            action = {
                if (!coroutineScope.isActive) {
                    // The poller stops itself once the extraction scope is no longer active.
                    pendingExtraction?.cancel()
                }
                coroutineScope.ensureActive()
                extractPlayer(clazz, container)
            },
            resultCallback = {
                coroutineScope.ensureActive()
                callback(it)
            })
    }

    fun cancelExtraction() {
        // The poller is cancelled before the job, and both references are cleared so repeated
        // calls do nothing.
        pendingExtraction?.cancel()
        pendingExtraction = null
        mediatorJob?.cancel()
        mediatorJob = null
    }

}
