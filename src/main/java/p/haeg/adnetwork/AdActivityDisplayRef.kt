/*
 * Forwards an activity display event to FullscreenAdTimeLimit.onAdDisplayActivity, which starts
 * its timer.
 */
package p.haeg.adnetwork

import android.app.Activity

class AdActivityDisplayRef(
private val receiver: FullscreenAdTimeLimit
) : (Activity?) -> Unit {
    override fun invoke(activity: Activity?) = receiver.onAdDisplayActivity(activity)
}
