/*
 * Lazily builds and caches, per wrapper, a network-specific ad object, a handler and a listener,
 * with subclasses supplying the params and the create methods. Both getHandler and
 * getOrCreateListener call getOrCreateAd first, so the ad reference is cached and the params' ad
 * view already updated before createHandler or createListener runs. release clears the reference,
 * releases the handler and drops the listener, so the next getHandler call builds everything
 * again.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

abstract class AdWrapperBase {

    private var handler: AdNetworkHandler2? = null
    private var adRef: WeakReference<Any>? = null

    private var listener: AdListener2? = null


    fun getHandler(): AdNetworkHandler2? {
        if (handler == null) {
            getOrCreateAd()
            handler = createHandler()
        }
        return handler
    }

    /**
     * If the weak reference was collected, this returns a new plain Any; adRef stays non-null, so
     * it is not rebuilt until release.
     */
    fun getOrCreateAd(): Any = getOrCreateAdRef()?.get() ?: Any()

    open fun getOrCreateListener(): AdListener2? {
        if (listener == null) {
            getOrCreateAd()
            listener = createListener()
        }
        return listener
    }

    fun getOrCreateAdRef(): WeakReference<Any>? {
        if (adRef == null) {
            // A network-specific ad object, when present, replaces the params' ad view before it is cached
            createAd()?.also {
                getAdNetworkParams().setAdView(it)
            }
            // Held weakly, so the cached reference does not keep the ad view from being garbage
            // collected.
            adRef = WeakReference(getAdNetworkParams().getAdView())
        }
        return adRef
    }

    abstract fun getAdNetworkParams(): AdNetworkParams
    abstract fun createHandler(): AdNetworkHandler2?
    abstract fun createAd(): Any?
    open fun getMediationName(): String? = null

    abstract fun createListener(): AdListener2?

    open fun release() {
        adRef?.clear()
        adRef = null
        // The handler is released before being nulled; the next getHandler call then creates a
        // fresh one.
        handler?.release()
        handler = null
        setListener(null)
    }

    open fun isAdLoaded(): Boolean = false

    open fun setListener(listener: AdListener2?) {
        this.listener = listener
    }

    companion object {
        var params: Map<String, Any>? = null
    }
}
