/*
 * Forwards ad block reasons, which may be null, to FullscreenAdTimeLimit.onAdBlocked, which stops
 * its time limit.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdBlockReason

class AdBlockedRef(
private val receiver: FullscreenAdTimeLimit
) : (Array<out AdBlockReason?>?) -> Unit {
    override fun invoke(adBlockReasons: Array<out AdBlockReason?>?) = receiver.onAdBlocked(adBlockReasons)
}
