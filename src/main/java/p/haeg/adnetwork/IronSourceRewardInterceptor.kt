/*
 * Routes IronSource rewarded-video rewards through RewardInterceptor. The reward is the Placement
 * found by the AdInfo's ad unit, the loaded object is the weakly held manual listener, and
 * onReward hands both to that listener. Instances come only from createIfAvailable.
 */
package p.haeg.adnetwork

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

internal class IronSourceRewardInterceptor(
    mediationRewardInterceptorParams: MediationRewardInterceptorParams<LevelPlayRewardedVideoManualListener>
) : RewardInterceptor<LevelPlayRewardedVideoManualListener, Placement>(
    mediationRewardInterceptorParams
) {

    companion object {
        /**
         * Returns null unless all four IronSource classes are on the classpath.
         */
        fun createIfAvailable(mediationRewardInterceptorParams: MediationRewardInterceptorParams<LevelPlayRewardedVideoManualListener>): IronSourceRewardInterceptor? {
            return if (ClassUtils.isClassAvailable("com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener") &&
                ClassUtils.isClassAvailable("com.ironsource.mediationsdk.model.Placement") &&
                ClassUtils.isClassAvailable("com.ironsource.mediationsdk.IronSource") &&
                ClassUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo")
            ) IronSourceRewardInterceptor(
                mediationRewardInterceptorParams
            ) else null
        }
    }

    override fun extractReward(adAsObject: Any): Placement? {
        val adFormat = (adAsObject as? AdInfo)?.adUnit
        // A non-AdInfo object or a null ad unit is looked up as "".
        return IronSource.getRewardedVideoPlacementInfo(adFormat ?: "")
    }

    override fun extractLoaded(ad: Any): LevelPlayRewardedVideoManualListener? {
        // This is null once the listener has been garbage-collected.
        return mediationParams.getWeakRefOfRewardListener()?.get()
    }

    override fun onReward(adLoaded: LevelPlayRewardedVideoManualListener?, reward: Placement?) {
        // Nothing is forwarded without a reward or a stored AdInfo.
        reward ?: return
        val adKey = mediationParams.getWeakRefOfAd().get()
        val adInfo = adKey as? AdInfo ?: return
        adLoaded?.onAdRewarded(reward, adInfo)
    }



}
