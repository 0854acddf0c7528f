package p.haeg.adnetwork

import com.adsbynimbus.request.NimbusResponse
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

/**
 * Resolves the [NimbusResponse] from a given [AdNetworkParams] object or directly from bidding data.
 * If the required class is not available, no exception will be thrown and `null` will be returned.
 */
internal object NimbusResponseResolver {

    /**
     * Tries to resolve the [NimbusResponse] from the provided [AdNetworkParams].
     *
     * @param adNetworkParams The params object containing [InAppBidding] and [MediatorExtraData].
     * @return The resolved [NimbusResponse] or `null` if not available.
     */
    fun resolveFromParams(adNetworkParams: AdNetworkParams?): NimbusResponse? {
        // Null params give null without touching the bidding object.
        return adNetworkParams?.let {
            resolveFromAdResponse(it.getBidding(), it.getMediatorExtraData())
        }
    }

    /**
     * Tries to resolve the [NimbusResponse] from the given [InAppBidding] and [MediatorExtraData].
     *
     * @param inAppBidding The bidding interface implementation.
     * @param extraData Additional metadata containing ad format and unit info.
     * @return The resolved [NimbusResponse] or `null` if not available.
     */
    fun resolveFromAdResponse(inAppBidding: InAppBidding?, extraData: MediatorExtraData?): NimbusResponse? {
        // Without extra data there is no format or ad unit id to query, so null is returned.
        return extraData?.let {
            resolveNimbusResponse(
                inAppBidding,
                it.adFormat,
                it.adUnitId
            )
        }
    }

    /**
     * Resolves the [NimbusResponse] using bidding and ad unit details.
     *
     * @param inAppBidding The bidding interface implementation.
     * @param adFormat The current [AdFormat].
     * @param mediationAdUnitId The ad unit's mediation ID.
     * @return The [NimbusResponse] if available, or `null`.
     */
    fun resolveNimbusResponse(
        inAppBidding: InAppBidding?,
        adFormat: AdFormat,
        mediationAdUnitId: String
    ): NimbusResponse? {
        // Checking the class by name first keeps the cast from loading a missing class. A null
        // bidding object or a result of another type also gives null.
        return if (ClassUtils.isClassAvailable("com.adsbynimbus.request.NimbusResponse")) {
            inAppBidding?.getNimbusObject(adFormat, mediationAdUnitId) as? NimbusResponse
        } else null
    }
}
