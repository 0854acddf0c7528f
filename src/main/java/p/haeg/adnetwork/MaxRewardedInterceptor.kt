/*
 * Intercepts rewards on AppLovin MAX rewarded ads. extractReward finds the MediationAdapterBase
 * inside the tracked object, then the MaxReward inside that adapter, both by reflection with
 * descriptors from the config. extractLoaded returns the publisher's rewarded listener from a weak
 * reference. notifyUserRewarded forwards the reward and the weakly held MaxAd to that listener.
 * The Factory builds an instance only when all three required AppLovin classes are present.
 */
package p.haeg.adnetwork

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.adapters.MediationAdapterBase

class MaxRewardedInterceptor(
    mediationRewardInterceptorParams: MediationRewardInterceptorParams<MaxRewardedAdListener>
) :
    RewardInterceptor<MaxRewardedAdListener, MaxReward>(mediationRewardInterceptorParams) {

    override fun extractReward(trackedObject: Any): MaxReward? {
        return ReflectionUtils.extractField(
            AdObjectType.UNCACHEABLE,
            MediationAdapterBase::class.java,
            trackedObject,
            mediationParams.config.getAdapterMd()
        ).run {
            // The adapter object found in the first lookup is what this second lookup searches.
            ReflectionUtils.extractField(
                AdObjectType.UNCACHEABLE,
                MaxReward::class.java,
                this,
                mediationParams.config.getRewardMd()
            )
        }
    }

    override fun extractLoaded(trackedObject: Any): MaxRewardedAdListener? {
        // trackedObject is ignored, and a cleared or absent reference gives null.
        return mediationParams.weakRefOfRewardListener?.get()
    }

    override fun notifyUserRewarded(loadedObject: MaxRewardedAdListener?, reward: MaxReward?) {
        // Nothing is forwarded when the reward, the ad or the listener is missing, or when the
        // held ad is not a MaxAd.
        reward ?: return
        val ad = mediationParams.weakRefOfAd.get() as? MaxAd ?: return
        loadedObject?.onUserRewarded(ad, reward)
    }


    internal companion object Factory {
        /**
         * Returns null when any of the three classes is missing.
         */
        fun create(mediationRewardInterceptorParams: MediationRewardInterceptorParams<MaxRewardedAdListener>): MaxRewardedInterceptor? {
            return if (ClassUtils.isClassAvailable("com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener") &&
                ClassUtils.isClassAvailable("com.applovin.mediation.MaxReward") &&
                ClassUtils.isClassAvailable("com.applovin.mediation.adapters.MediationAdapterBase")
            ) {
                MaxRewardedInterceptor(mediationRewardInterceptorParams)
            } else {
                null
            }
        }
    }

}
