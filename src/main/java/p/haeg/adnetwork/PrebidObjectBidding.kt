/*
 * Supplies one fixed Prebid object for every ad format and ad unit id, while Amazon and Nimbus
 * lookups always return null.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding

/**
 * Prebid-only SDK integration class.
 * Returns stored Prebid ad object.
 */
class PrebidObjectBidding(
        private val prebidObject: Any?
)   : InAppBidding {

    override fun getPrebidObject(adFormat: AdFormat, mediationAdUnitId: String): Any? = prebidObject

    override fun getAmazonObject(adFormat: AdFormat, mediationAdUnitId: String): Void? = null

    override fun getNimbusObject(adFormat: AdFormat, mediationAdUnitId: String): Void? = null
}
