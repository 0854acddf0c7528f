/*
 * Functional interface turning a network object and its in-app bidding data into an optional
 * AdListener2.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

fun interface InAppBidFactory {
    fun createBidAdapter(
        networkObject: Any?,
        inAppBidding: InAppBidding?,
        renderedAdObject: AdViewData,
        adFormat: AdJsonType,
        mediatorId: String?
    ): AdListener2?
}
