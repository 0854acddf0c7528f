/*
 * Shares one impression map and debug flag across all instances through the companion;
 * clearImpression hands the id to a new AbnormalAdReporter's retryPending.
 */
package p.haeg.adnetwork

class ImpressionTracker : BaseTracker() {

    companion object {
        val impressionMap = mutableMapOf<Any, MutableMap<Any, Any>>()
        var isDebugEnabled = false
    }

    fun clearImpression(impressionId: String) {
        AbnormalAdReporter(null).retryPending(impressionId)
    }

}
