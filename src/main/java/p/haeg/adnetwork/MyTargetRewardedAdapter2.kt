/*
 * Adapts a myTarget rewarded ad by handing out its own listener as the ad object. That listener
 * records clicks, closes and displays on the current wrapper, then forwards each event to the
 * publisher's listener. On load it resets state, keeps a weak reference to the ad and builds ad
 * view data. On the pool coroutine scope it then creates a MyTargetRewardedAdapter wrapper before
 * telling the publisher. prepareAd chooses which publisher listener receives these forwarded
 * events.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.common.models.IAdLoadingError
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyTargetRewardedAdapter2(private val mediationParams: MediationParams) :
    AbstractAdController<RewardedAd>(mediationParams) {

    private var listener: RewardedAd.RewardedAdListener? = null

    init {
        initialize()
    }

    override fun getAdObject() = rewardedListener

    val rewardedListener = object : RewardedAd.RewardedAdListener {
        override fun onClick(ad: RewardedAd) {
            adWrapper?.onAdClicked()
            listener?.onClick(ad)
        }

        override fun onDismiss(ad: RewardedAd) {
            adWrapper?.onAdClosed()
            // The wrapper is released right after it is told the ad closed, so later callbacks go
            // to an empty wrapper.
            adWrapper?.release()
            listener?.onDismiss(ad)
        }

        override fun onDisplay(ad: RewardedAd) {
            eventTracker.reportDisplay()
            adWrapper?.onAdDisplayed(adRef.get())
            listener?.onDisplay(ad)
        }

        override fun onLoad(
            ad: RewardedAd,
        ) {
            // State is reset before the new ad reference is stored, so earlier data does not mix
            // with this load.
            resetState()
            adRef = WeakReference(ad)
            val adData = createAdWrapper(ad, null, null)
            adData.setAdSdk(AdSdk.MYTARGET)
            poolHandle?.launch {
                val adRequest = createAdNetworkParams(ad, adData, "MyTargetMediationAdapter")
                adWrapper = MyTargetRewardedAdapter(adRequest)
                // The wrapper is built and told about the load before the publisher's onLoad runs.
                adWrapper?.onAdLoaded(ad)
                // The publisher's listener is notified on the main thread
                withContext(Dispatchers.Main) {
                    listener?.onLoad(ad)
                }
            }
        }

        override fun onNoAd(
            error: IAdLoadingError,
            ad: RewardedAd,
        ) {
            listener?.onNoAd(error, ad)
        }

        override fun onReward(reward: Reward, ad: RewardedAd) {
            listener?.onReward(reward, ad)
        }
    }


    override fun prepareAd() {
        // Listener from the mediation extra data wins; otherwise the listener already set on the
        // loaded ad is used.
        listener = mediationParams.extraData as? RewardedAd.RewardedAdListener ?: adRef.get()?.listener
    }

    override fun attachCallbacks() {

    }

    /**
     * A null ad or null source gives an empty string.
     */
    fun getAdSource(ad: RewardedAd?): String = ad?.adSource ?: ""

    fun createAdWrapper(
        ad: RewardedAd,
        requestId: String?,
        requestBuilder: Any?,
    ): AdViewData {
        // Stores the ad source as the controller's ad unit id as a side effect.
        adUnitId = getAdSource(ad)
        return AdViewData(AdSdk.MYTARGET, ad, AdFormat.REWARDED, adUnitId)
    }

}
