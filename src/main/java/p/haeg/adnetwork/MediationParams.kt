/*
 * Groups the per-call mediation inputs. mediationData and adFormat are declared in the body, so
 * the data class's equals, hashCode, copy and toString ignore them.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.appharbr.sdk.engine.listeners.AHListener

internal data class MediationParams(
    val mediation: AdSdk,
    var adObject: Any,
    val inAppBidding: InAppBidding?,
    var adListener: Any?,
    val publisherEvents: AHListener?,
    var mediationUnitId: String?
) {
    var mediationData: MediationData? = null
    var adFormat: AdFormat? = null
}
