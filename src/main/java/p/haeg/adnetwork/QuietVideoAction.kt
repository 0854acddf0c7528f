/*
 * Single shared function that sets an ExpressVideoView quiet and does nothing when given null.
 */
package p.haeg.adnetwork

import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressVideoView

object QuietVideoAction: (ExpressVideoView?) -> Unit {

    override fun invoke(view: ExpressVideoView?) = setQuiet(view)

    private fun setQuiet(video: ExpressVideoView?) {
        if (video == null) return
        video.setIsQuiet(true)
    }

}
