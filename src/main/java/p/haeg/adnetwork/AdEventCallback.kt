/*
 * Declares a single callback that receives enrich params and a result callback.
 */
package p.haeg.adnetwork

interface AdEventCallback {
    fun onResult(params: EnrichParams, callback: ResultCallback2)
}
