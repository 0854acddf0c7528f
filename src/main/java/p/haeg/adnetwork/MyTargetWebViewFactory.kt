/*
 * Supplies the WebView poller with a WebView obtained by reflection from the ad object, guided by
 * the shared config's webViewDetails md value.
 */
package p.haeg.adnetwork

import android.webkit.WebView

class MyTargetWebViewFactory(private val adObject: Any?) : () -> WebView {
    override fun invoke(): WebView {
        return ReflectionUtils.createView(
            AdObjectType.MYTARGET_INTERSTITIAL_MRAID_WV,
            WebView::class.java,
            adObject,
            MyTargetInterstitialAdapter2.interstitialAd?.webViewDetails?.md
        )
    }
}
