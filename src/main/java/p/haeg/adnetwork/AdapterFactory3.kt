/*
 * Single-method factory turning ad network parameters into a handler, or null.
 */
package p.haeg.adnetwork

internal fun interface AdapterFactory3 {
    fun createAdapter(adNetworkParams: AdNetworkParams): AdNetworkHandler2?
}
