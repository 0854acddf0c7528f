/*
 * Fetches the Amazon DTB bid response for a mediated ad from in-app bidding, keyed by the ad
 * format and mediation ad unit id. The result is null when the params or mediator data are null,
 * when the Amazon class cannot be loaded, or when the bidding object is not a DTBAdResponse.
 */
package p.haeg.adnetwork

import com.amazon.device.ads.DTBAdResponse
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

object DtbBidResponseHelper {
    fun getBidResponse(bidding: InAppBidding?, mediatorExtraData: MediatorExtraData?): DTBAdResponse? {
        return mediatorExtraData?.let { fetchAmazonResponse(bidding, it.getAdFormat(), it.getAdUnitId()) }
    }

    fun getBidResponseFromParams(params: AdNetworkParams?): DTBAdResponse? {
        return params?.let { getBidResponse(it.getBidding(), it.getMediatorExtraData()) }
    }


    /**
     * The class check runs first, so the cast to DTBAdResponse is only attempted when that class
     * is loadable.
     */
    fun fetchAmazonResponse(
        inAppBidding: InAppBidding?,
        adFormat: AdFormat,
        mediationAdUnitId: String
    ): DTBAdResponse? =
        if (ClassUtils.isClassPresent("com.amazon.device.ads.DTBAdResponse")) {
            (inAppBidding?.getAmazonObject(adFormat, mediationAdUnitId) as? DTBAdResponse)
        } else
            null

}
