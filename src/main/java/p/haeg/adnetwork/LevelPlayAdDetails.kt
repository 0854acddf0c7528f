/*
 * Pairs a status string with the network initialization listener it belongs to; the empty
 * companion gives extension functions a place to attach.
 */
package p.haeg.adnetwork

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener

data class LevelPlayAdDetails(
    val status: String,
    val adNetworkListener: NetworkInitializationListener
) {
    companion object {}
}
