/*
 * Finds a WebView behind an ad and attaches the jsWrapperFlow to it. It searches on the extractor
 * dispatcher and attaches on the callback dispatcher. Only one job runs at a time. While a job is
 * set, each new call only stores its params, and only the newest params are kept. A failed search
 * clears the job and replays those stored params. release cancels the job and drops any pending
 * params.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.webkit.WebView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class WebViewExtractor {

    /**
     * Set when a search launches. It is cleared only on failure or release, so after a success
     * later calls are only stored.
     */
    @Volatile
    private var job: Job? = null
    /**
     * Holds the newest params that arrived while a job was set. Each new call overwrites the
     * previous one.
     */
    @Volatile
    private var pendingParams: JsExtractorParams? = null


    /**
     * Searches the ad object by reflection for a WebView, guided by adNetworkClass2 and md.
     */
    private fun findWebView(params: JsExtractorParams): WebView? {
        return ReflectionUtils.findObjectOfType(
            params.adNetworkClass2,
            WebView::class.java,
            params.adReference.get(),
            params.md
        )
    }

    fun extract(params: JsExtractorParams) {
        val currentJob = job
        if (currentJob != null) {
            synchronized(currentJob) {
                pendingParams = params
            }
            return
        } else {
            pendingParams = null
        }

        job = params.coroutineScope.launch(params.extractorDispatcher) {
            val startTime = System.currentTimeMillis()
            // For an Activity, it first scans the view tree from the decor view's root. If that
            // finds nothing, it falls back to the reflection search.
            val webView = if (params.adReference.get() is Activity) {
                WebViewFinder.findWebView((params.adReference.get() as Activity).window.decorView.rootView) ?: findWebView(params)
            } else {
                findWebView(params)
            }
            // Runs the callback even when no WebView was found, and before success or failure
            // handling.
            params.onWebViewReady?.invoke(webView)

            if (webView == null) {
                handleExtractionFailure(params, startTime)
            } else {
                handleExtractionSuccess(params, webView)
            }
        }
    }

    private suspend fun handleExtractionSuccess(params: JsExtractorParams, webView: WebView) {
        withContext(params.callbackDispatcher) {
            params.jsWrapperFlow.attach(webView)
        }
    }

    private fun handleExtractionFailure(
        params: JsExtractorParams,
        startTime: Long
    ) {
        // Must be cleared before the replay below, or that extract call would just store the
        // params again.
        job = null
        params.adReference.get()?.let { foundAd ->
            logExtractionFailure(
                foundAd,
                params.md,
                params.adNetworkClass,
                params.functionName,
                System.currentTimeMillis() - startTime
            )
        }
        pendingParams?.let { params -> extract(params) }
    }

    private fun logExtractionFailure(
        from: Any,
        md: Int,
        adNetworkClass: Class<*>,
        functionName: String,
        time: Long
    ) {
        // For example, md 3, an Activity, class Foo, function bar and 12 ms give the message "Can
        // not extract WebView with MD[3] from Activity for Foo in bar and it took 12ms".
        val source = when (from) {
            is Activity -> "Activity"
            else -> "Ad object"
        }.let { "$it for ${adNetworkClass.simpleName}" }
        val details = "[$md] from $source in $functionName and it took ${time}ms"

        AdReporter.report(
            ErrorType.WEBVIEW_MISSING,
            "WV",
            "Can not extract WebView with MD$details"
        )
    }

    fun release() {
        // Also clearing pendingParams ensures that no stored request is replayed later.
        job?.cancel().also { job = null }
        pendingParams = null
    }
}
