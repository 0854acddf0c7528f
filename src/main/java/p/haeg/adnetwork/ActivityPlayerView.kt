package p.haeg.adnetwork

import android.app.Activity
import android.view.ViewGroup

/**
 * Player tracking through the current activity's view hierarchy.
 * 
 * Looks up the player view matching the configured package keys
 * and passes its first child on.
 */
internal class ActivityPlayerView(playerParams: PlayerParams) : AudioTrackHandler(playerParams) {

    /**
     * A non-Activity input, a missing player view, or one without children produces no callback at
     * all.
     */
    override fun notifyResult(activity: Any?, resultCallback: ResultCallback) {
        (activity as? Activity)?.let {
            val playerView = ViewFinder.findView(it, playerParams.getPlayerViewPackageKeys().toTypedArray())
            val rootView = playerView as? ViewGroup
            rootView?.getChildAt(0)?.let {
                // The base class receives the player view's first child, not the view itself.
                super.notifyResult(it, resultCallback)
            }
        }
    }
}
