/*
 * Forwards an ad close event to FullscreenAdTimeLimit.onAdClosed, which stops its timer.
 */
package p.haeg.adnetwork

class AdClosedRef(
private val receiver: FullscreenAdTimeLimit
) : (Any?) -> Unit {
    override fun invoke(ad: Any?) = receiver.onAdClosed(ad)
}
