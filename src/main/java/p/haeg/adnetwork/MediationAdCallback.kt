/*
 * Contract for signalling readiness and handing result data to a callback.
 */
package p.haeg.adnetwork

interface MediationAdCallback {
    fun notifyReady()
    fun notifyResult(data: Any?, callback: ResultCallback)
}
