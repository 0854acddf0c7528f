/*
 * Forwards a displayed ad dialog to FullscreenAdTimeLimit.onAdDisplayDialog, which starts the
 * timer.
 */
package p.haeg.adnetwork

import android.app.Dialog

class AdDialogDisplayRef(
private val receiver: FullscreenAdTimeLimit
) : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) = receiver.onAdDisplayDialog(dialog)
}
