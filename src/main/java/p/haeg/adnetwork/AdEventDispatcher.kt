/*
 * Keeps a list of callbacks for each event. When an event is posted, it launches one coroutine in
 * the given scope that runs each current callback in its own async child. Failures other than
 * cancellation are logged. Those children are recorded in pendingJobs under their event and
 * dropped as each one finishes, so awaitEvents can wait on whatever is still running and
 * cancelAllJobs can stop it. Completion callbacks run at once when nothing is subscribed or
 * pending; otherwise they run when the launched coroutine completes.
 */
package p.haeg.adnetwork

import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class AdEventDispatcher(private val scope: CoroutineScope) {

    /**
     * Each list is a synchronized LinkedList created on first subscribe for its event, and it is
     * copied under its own lock before postWithCallback iterates it.
     */
    private val subscribers = ConcurrentHashMap<AdEventType, MutableList<(Any?) -> Unit>>()
    /**
     * Holds the listener jobs still running for each event; registerJobs removes each entry as it
     * completes, and cancelAllJobs wipes everything.
     */
    private val pendingJobs = ConcurrentHashMap<AdEventType, MutableList<Job>>()

    @Synchronized
    fun <T> subscribe(event: AdEventType, callback: (T) -> Unit) {
        // The cast is unchecked at runtime, so T is never compared with the data later posted for
        // this event.
        CommonUtils.runCatchingLogged {
            @Suppress("UNCHECKED_CAST")
            callback as (Any?) -> Unit
        }.getOrNull()?.let { safeCallback ->
            subscribers
                .getOrPut(event) { Collections.synchronizedList(LinkedList()) }
                .add(safeCallback)
        }
    }

    /**
     * A null params or a null callback leaves the subscribers unchanged.
     */
    fun subscribe(params: EventParams<*>?) {
        params?.let {
            params.callback?.let {
                subscribe(params.event, it)
            }
        }
    }

    fun subscribeAll(data: List<EventParams<*>>) {
        data.forEach {
            it.callback?.let { callback -> subscribe(it.event, callback) }
        }
    }

    @Synchronized
    fun <T> unsubscribe(event: AdEventType, callback: ((T) -> Unit)?) {
        @Suppress("UNCHECKED_CAST")
        subscribers[event]?.remove(callback as ((Any?) -> Unit)?)
    }

    fun unsubscribe(params: EventParams<*>?) {
        params?.let {
            // The callback is removed from the subscriber list before params drops it, because
            // removal matches by that callback reference.
            unsubscribe(params.event, params.callback)
            params.clearCallback()
        }
    }

    fun unsubscribeAll(data: List<EventParams<*>>) {
        data.forEach {
            unsubscribe(it.event, it.callback)
            it.clearCallback()
        }
    }

    @Synchronized
    fun post(event: AdEventType, data: Any?) {
        postWithCallback(event, data) {}
    }

    @Synchronized
    fun postWithCallback(event: AdEventType, data: Any?, completion: () -> Unit) {
        val listeners = subscribers[event]
        // With no subscribers, completion runs immediately on the caller's thread and nothing is
        // launched.
        if (listeners.isNullOrEmpty()) {
            completion()
            return
        }

        val eventJob = scope.launch {
            val jobs = Collections.synchronizedList(LinkedList<Deferred<Unit>>())
            // Works on a snapshot taken under the list's lock, so subscribing or unsubscribing
            // during dispatch does not change who receives this post.
            synchronized(listeners) { listeners.toList() }.forEach { listener ->
                launchAsync(this, listener, data, jobs)
            }
            // Jobs are registered before awaiting so that awaitEvents sees them while they are
            // still running.
            registerJobs(event, jobs)
            jobs.awaitAll()
        }

        // Fires once every listener job has finished, and also when the event job is cancelled or
        // fails.
        eventJob.invokeOnCompletion { completion() }
    }

    private fun launchAsync(
        coroutineScope: CoroutineScope,
        listener: (Any?) -> Unit,
        data: Any?,
        jobs: MutableList<Deferred<Unit>>
    ) {
        runCatching {
            val job = coroutineScope.async {
                ensureActive()
                invokeSubscriber(listener, data)
            }
            jobs.add(job)
        }.getOrElse {
            // Cancellation is rethrown so the enclosing coroutine stops; any other error is only
            // logged, and the remaining listeners still get the event.
            if (it is CancellationException) throw it
            it.log()
        }
    }

    private fun invokeSubscriber(listener: (Any?) -> Unit, data: Any?) {
        runCatching {
            listener(data)
        }.getOrElse {
            if (it is CancellationException) throw it
            it.log()
        }
    }

    // Keeps each job listed under its event until it completes
    private fun registerJobs(event: AdEventType, jobs: List<Deferred<Unit>>) {
        val jobList = pendingJobs.getOrPut(event) { Collections.synchronizedList(LinkedList()) }
        jobs.forEach {
            // The Job behind each Deferred is stored, and its completion handler removes it, so
            // the list holds only unfinished work.
            val job = it.job
            jobList.add(job)
            it.invokeOnCompletion {
                jobList.remove(job)
            }
        }
    }

    @Synchronized
    fun clear() {
        // Any exception thrown while clearing is discarded.
        runCatching {
            clearSubscribers()
            cancelAllJobs()
        }
    }

    fun cancelAllJobs() {
        pendingJobs.forEach { (_, jobs) ->
            synchronized(jobs) { jobs.toList() }.forEach { it.cancel() }
            jobs.clear()
        }
        pendingJobs.clear()
    }

    fun clearSubscribers() {
        subscribers.values.forEach {
            it.clear()
        }
        subscribers.clear()
    }

    fun awaitEvents(events: Array<AdEventType>, completion: () -> Unit) {
        if (events.isEmpty()) {
            completion()
            return
        }

        val jobs = LinkedList<Job>()

        // Takes a snapshot of the pending jobs for the given events; an event with no entry adds
        // nothing.
        events.forEach { event ->
            pendingJobs[event]?.let { jobList ->
                jobs.addAll(jobList)
            }
        }

        if (jobs.isEmpty()) {
            completion()
            return
        }

        // For example, with two pending jobs for one event, completion fires once both have
        // joined, or earlier if watchJob itself is cancelled.
        val watchJob = scope.launch {
            ensureActive()
            jobs.joinAll()
        }

        watchJob.invokeOnCompletion {
            completion()
        }
    }
}
