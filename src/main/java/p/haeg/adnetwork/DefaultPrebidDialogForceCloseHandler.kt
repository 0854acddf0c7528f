package p.haeg.adnetwork

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.prebid.mobile.rendering.interstitial.AdBaseDialog

internal class DefaultPrebidDialogForceCloseHandler(val adNetworkParams: AdNetworkParams) {

    /**
     * Initializes the force-close handler and subscribes it to the force-close event.
     *
     * @param adNetworkParams Parameters containing network-specific configuration
     */
    init {
        adNetworkParams.eventBus.subscribe(AdEventType.AFTER_AD_FORCE_CLOSED, ::afterAdForceClosed)
    }

    /**
     * Closes an AdBaseDialog organically by invoking its private handleCloseClick() method.
     *
     * @param dialog Dialog to be closed, expected to be an AdBaseDialog instance
     */
    private fun afterAdForceClosed(dialog: Dialog?) {
        // A null dialog is ignored.
        if(dialog == null) return
        try {
            // handleCloseClick is private on AdBaseDialog, so it is reached through reflection;
            // lookup failures are swallowed below.
            val method = AdBaseDialog::class.java.getDeclaredMethod("handleCloseClick")
            method.isAccessible = true

            // The dialog is closed on the main thread.
            adNetworkParams.scope.launch(Dispatchers.Main) {
                method.invoke(dialog)
            }

        } catch (e: Exception) {
            // do nothing
        }
    }

    /**
     * Removes the force-close subscriber from the event bus.
     */
    fun removeForceCloseListener() {
        adNetworkParams.eventBus.unsubscribe(AdEventType.AFTER_AD_FORCE_CLOSED, ::afterAdForceClosed)
    }
}
