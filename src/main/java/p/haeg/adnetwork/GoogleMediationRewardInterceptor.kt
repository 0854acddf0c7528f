/*
 * Catches reward grants from Google rewarded ads so the reward can be seen and finished.
 * extractLoaded uses ReflectionUtils.hookCallback to find the app's reward listener and the object
 * that owns it. It keeps that listener and writes a proxy into the owner's fields of that type.
 * The proxy calls the kept listener and then finishReward. interceptRewardItem fills rewardValue
 * from the ad later, on the main thread.
 */
package p.haeg.adnetwork

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleMediationRewardInterceptor(
    mediationRewardInterceptorParams: MediationRewardInterceptorParams<OnUserEarnedRewardListener>
) : RewardInterceptor<OnUserEarnedRewardListener, RewardItem>(mediationRewardInterceptorParams) {

    /**
     * Volatile because this is written when hooking and read by the proxy when a reward arrives,
     * which may be on another thread.
     */
    @Volatile
    private var callback: OnUserEarnedRewardListener? = null

    override fun interceptRewardItem(ad: Any): RewardItem? {
        // rewardValue is set after a later main-thread dispatch, so this method always returns
        // null. A non-RewardedAd leaves rewardValue null.
        mediationParams.coroutineScope.launch(Dispatchers.Main) {
            rewardValue = (ad as? RewardedAd)?.rewardItem
        }
        return null
    }

    override fun extractLoaded(ad: Any): OnUserEarnedRewardListener {
        val interceptorInstance = ReflectionUtils.hookCallback(
            CachePolicy.UNCACHEABLE,
            OnUserEarnedRewardListener::class.java,
            ad,
            mediationParams.adParams.config
        )
        // If the hook finds nothing, this is null and the proxy only calls finishReward.
        callback = interceptorInstance?.result as OnUserEarnedRewardListener?
        val proxy = OnUserEarnedRewardListener { rewardItem ->
            callback?.onUserEarnedReward(rewardItem)
            finishReward()
        }
        // Put the proxy into every reward listener field of the object holding the original listener
        if (interceptorInstance != null) {
            val holder = interceptorInstance.owner
            if (holder != null) {
                // Only fields declared on the owner's own class are checked, and only those typed
                // exactly as the interface are replaced.
                holder.javaClass.declaredFields?.forEach { field ->
                    field.isAccessible = true
                    if (field.type == OnUserEarnedRewardListener::class.java) {
                        field.set(interceptorInstance.owner, proxy)
                    }
                }
            }
        }
        return proxy
    }

    override fun sendReward(callback: OnUserEarnedRewardListener?, value: RewardItem?) {
        // A null reward item is dropped without calling the listener.
        if (value == null) return
        callback?.onUserEarnedReward(value)
    }

    override fun clearRewardState() {
        super.clearRewardState()
        callback = null
    }

    companion object FACTORY {
        fun create(mediationRewardInterceptorParams: MediationRewardInterceptorParams<OnUserEarnedRewardListener>): GoogleMediationRewardInterceptor? {
            // Returns null when either Google class is missing at runtime, so callers must handle
            // having no interceptor.
            if (
                SdkUtils.isClassAvailable("com.google.android.gms.ads.OnUserEarnedRewardListener") &&
                SdkUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")
            ) {
                return GoogleMediationRewardInterceptor(mediationRewardInterceptorParams)
            }
            return null
        }
    }
}
