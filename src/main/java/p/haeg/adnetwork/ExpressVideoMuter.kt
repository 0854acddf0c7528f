/*
 * Mutes an ExpressVideoView inside a delivered ad by extracting it asynchronously and applying
 * QuietVideoAction, then stops extraction once readiness is signalled.
 */
package p.haeg.adnetwork

import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressVideoView

class ExpressVideoMuter(playerParams: PlayerParams) : PlayerExtractor(playerParams), MediationAdCallback {

    override fun notifyResult(ad: Any?, callback: ResultCallback) {
        if(!isSdkEnabled()) return
        // Returns early unless this class name is reported available, before
        // ExpressVideoView::class.java is used below.
        if(!ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressVideoView")) return
        ad?.let {
            extractPlayerAsync(ExpressVideoView::class.java, it, QuietVideoAction)
        }
    }

    override fun notifyReady() {
        cancelExtraction()
    }
}
