package p.haeg.adnetwork

import java.util.concurrent.atomic.AtomicBoolean

internal abstract class CallbackTask {

    private var onDoneCallback: (() -> Unit)? = null
    private val finished = AtomicBoolean(false)

    // Stores the completion callback and returns this task
    open fun create(onDoneCallback: () -> Unit): CallbackTask {
        this.onDoneCallback = onDoneCallback
        return this
    }

    // Abstract method for task-specific logic
    abstract fun releaseResources()

    // Final method to trigger completion; the callback runs at most once
    fun finish() {
        // Without a stored callback this does nothing and leaves the task unfinished, so a later
        // finish can still run one.
        onDoneCallback?.let {
            if (!finished.compareAndSet(false, true)) return
            it()
        }
    }
}
