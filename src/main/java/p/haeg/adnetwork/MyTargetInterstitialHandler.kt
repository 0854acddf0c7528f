/*
 * Wraps a myTarget interstitial so its callbacks reach both an internal ad wrapper and the app's
 * own listener. The controller exposes its own listener as the ad object, and prepareAd chooses
 * which app listener to forward to. On load, state is reset, the ad is held weakly and ad info is
 * built. Then, inside the scope, a wrapper is created before onLoad is relayed to the app on the
 * main thread.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.ads.InterstitialAd
import com.my.target.ads.InterstitialAd.InterstitialAdListener
import com.my.target.common.models.IAdLoadingError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

internal class MyTargetInterstitialHandler(
    private val mediationParams: MediationParams,
) : AbstractAdController<InterstitialAd>(mediationParams) {

    /**
     * The app listener that each callback forwards to after the wrapper; it is only set in
     * prepareAd.
     */
    private var adListener: InterstitialAdListener? = null

    init {
        initialize()
    }

    private val callbackListener = object : InterstitialAdListener {
        override fun onClick(ad: InterstitialAd) {
            adWrapper?.onAdClicked()
            adListener?.onClick(ad)
        }

        override fun onDismiss(ad: InterstitialAd) {
            adWrapper?.onAdClosed()
            adWrapper?.onDismissed()
            adListener?.onDismiss(ad)
        }

        override fun onDisplay(ad: InterstitialAd) {
            eventTracker.reportDisplay()
            adWrapper?.onAdDisplayed(adRef.get())
            adListener?.onDisplay(ad)
        }

        override fun onLoad(ad: InterstitialAd) {
            resetState()
            adRef = WeakReference(ad)
            createAdInfo(ad, null, null).also { createdAdapter ->
                createdAdapter.adSdk = AdSdk.MYTARGET
                // With a null scope, no wrapper is created and the app never receives onLoad.
                scope?.launch {
                    adWrapper = MyTargetAdapterFactory().createAdapter(createAdNetworkParams(ad, createdAdapter, "MyTargetMediationAdapter"))
                    adWrapper?.onAdLoaded(ad)
                    withContext(Dispatchers.Main) {
                        adListener?.onLoad(ad)
                    }
                }
            }
        }

        override fun onNoAd(error: IAdLoadingError, ad: InterstitialAd) {
            adListener?.onNoAd(error, ad)
        }

        override fun onVideoCompleted(ad: InterstitialAd) {
            adListener?.onVideoCompleted(ad)
        }
    }

    override fun getAdObject(): Any = callbackListener

    override fun prepareAd() {
        // A listener passed in the mediation extra data wins over the one already set on the
        // stored ad.
        adListener = (mediationParams.extraData as? InterstitialAdListener) ?: adRef.get()?.listener
    }

    override fun attachCallbacks() {
    }

    fun InterstitialAd?.resolveAdSource(): String {
        // A null ad or a null source yields an empty string.
        return this?.adSource.orEmpty()
    }

    fun createAdInfo(
        view: InterstitialAd,
        callback: String?,
        metaData: Any?,
    ): AdViewData = AdViewData(
        sdk = AdSdk.MYTARGET,
        clientObject = view,
        adFormat = AdFormat.INTERSTITIAL,
        adUnit = view.resolveAdSource().also {
            // Also stores the resolved source as the controller's adUnitId.
            adUnitId = it
        }
    )
}
