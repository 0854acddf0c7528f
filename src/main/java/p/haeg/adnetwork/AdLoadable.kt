/*
 * Contract for an ad loader that loads asynchronously, reports status, cancels, times out and
 * resets.
 */
package p.haeg.adnetwork

interface AdLoadable {
    suspend fun loadAd(callback: ConfigCallback): ConfigResult
    fun isLoaded(): Boolean
    fun cancel()
    fun getTimeout(): Long
    fun reset()
}
