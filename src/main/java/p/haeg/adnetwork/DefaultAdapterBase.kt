package p.haeg.adnetwork

/**
 * Provides default implementations for common AdAdapterContract members.
 * Subclasses can override specific members if they need network-specific behavior.
 */
abstract class DefaultAdapterBase : AdAdapterContract {
    override fun getVerificationStatus(): AdMediaType {
        return AdMediaType.UNKNOWN
    }

    /**
     * Reports not ready for any params, null included.
     */
    override fun isAdReady(params: EnrichParams?): Boolean {
        return false
    }

    /**
     * Callers wait for verification unless a subclass overrides this.
     */
    override fun shouldWaitForVerification(): Boolean {
        return true
    }
}
