/*
 * Bundles everything one JavaScript extractor run needs: its coroutine scope, the dispatchers for
 * extraction and for callbacks, the ids, the JS wrapper flow, the target class and function name,
 * and an optional callback for when the WebView is ready.
 */
package p.haeg.adnetwork

import android.webkit.WebView
import java.lang.ref.WeakReference

class JsExtractorParams(
    val coroutineScope: AdCoroutineScope,
    val extractorDispatcher: AdMediationInfo.AdDispatcher,
    val callbackDispatcher: AdMediationInfo.AdDispatcher,
    val reflectionId: AdObjectType,
    val from: WeakReference<Any>,
    val extractorId: Int,
    val jsWrapperFlow: JsWrapperFlow,
    val adNetworkClass: Class<*>,
    val functionName: String,
    val onWebViewReady: ((webView: WebView) -> Unit)?
) {
    /**
     * Uses DefaultDispatchers.extractor() for both the extractor and the callback dispatcher. It
     * wraps the source in a WeakReference, so these params do not keep it alive. onWebViewReady is
     * null unless given.
     */
    constructor(
        coroutineScope: AdCoroutineScope,
        reflectionId: AdObjectType,
        from: Any,
        extractorId: Int,
        jsWrapperFlow: JsWrapperFlow,
        adNetworkClass: Class<*>,
        functionName: String,
        onWebViewReady: ((webView: WebView) -> Unit)? = null
    ) : this(
        coroutineScope = coroutineScope,
        extractorDispatcher = DefaultDispatchers.extractor(),
        callbackDispatcher = DefaultDispatchers.extractor(),
        reflectionId = reflectionId,
        from = WeakReference(from),
        extractorId = extractorId,
        jsWrapperFlow = jsWrapperFlow,
        adNetworkClass = adNetworkClass,
        functionName = functionName,
        onWebViewReady = onWebViewReady
    )
}
