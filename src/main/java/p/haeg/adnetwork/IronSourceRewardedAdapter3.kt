/*
 * Intercepts rewards for IronSource LevelPlay rewarded video. The factory builds the interceptor
 * only when the IronSource classes it uses can be loaded. extractReward looks up the placement for
 * the ad's unit, and extractLoaded returns the listener held by weak reference. notifyReward
 * passes that placement, together with the weakly held AdInfo, to the listener's onAdRewarded.
 */
package p.haeg.adnetwork

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener

class IronSourceRewardedAdapter3(
    mediationRewardInterceptorParams: MediationRewardInterceptorParams<LevelPlayRewardedVideoListener>
) : RewardInterceptor<LevelPlayRewardedVideoListener, Placement>(
    mediationRewardInterceptorParams = mediationRewardInterceptorParams
) {

    companion object {
        val factory = Factory()
    }

    class Factory {
        // The interceptor is only created when every required IronSource class is on the classpath
        fun create(mediationRewardInterceptorParams: MediationRewardInterceptorParams<LevelPlayRewardedVideoListener>): IronSourceRewardedAdapter3? {
            // If any one of these checks fails, create returns null, so callers must cope with
            // having no interceptor.
            return if (ClassUtils.isClassAvailable("com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener") &&
                ClassUtils.isClassAvailable("com.ironsource.mediationsdk.model.Placement") &&
                ClassUtils.isClassAvailable("com.ironsource.mediationsdk.IronSource") &&
                ClassUtils.isClassAvailable("com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo")
            ) {
                IronSourceRewardedAdapter3(
                    mediationRewardInterceptorParams = mediationRewardInterceptorParams
                )
            } else {
                null
            }
        }
    }

    override fun extractReward(ad: Any): Placement? {
        val adInfo = ad as? AdInfo
        // When ad is not an AdInfo, or its unit is null, the placement lookup runs with an empty
        // unit name.
        return IronSource.getRewardedVideoPlacementInfo(adInfo?.adUnit ?: "")
    }

    override fun extractLoaded(ad: Any): LevelPlayRewardedVideoListener? {
        // Yields null once the weakly held listener has been collected.
        return mediationParams.weakRefOfRewardListener?.get() as LevelPlayRewardedVideoListener?
    }

    override fun notifyReward(
        listener: LevelPlayRewardedVideoListener?,
        reward: Placement?
    ) {
        if (reward == null) {
            return
        }
        // Both a null reward and a missing or non-AdInfo ad end the call silently, so no reward
        // callback fires.
        val adInfo = mediationParams.weakRefOfAd.get() as? AdInfo ?: return
        listener?.onAdRewarded(reward, adInfo)
    }
}
