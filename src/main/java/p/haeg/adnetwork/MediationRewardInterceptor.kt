/*
 * Delivers a mediated ad's reward at most once. Construction pulls the loaded object and the
 * reward from the referenced ad and, if a loaded object exists, subscribes to force-close and
 * block events on the event bus. A force close triggers the manual reward on the main dispatcher.
 * Clearing state drops both values, the params' references and every subscription.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdBlockReason
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Abstract base class for ad interceptors that handle reward callbacks.
 * Provides centralized state management and block reason handling.
 * 
 * @param L The type of the loaded ad object
 * @param R The type of the reward device
 */
abstract class MediationRewardInterceptor<L, R : Any>(
    val mediationRewardInterceptorParams: MediationRewardInterceptorParams<L>
) {

    private val callbacks: MutableList<EventParams<*>> = mutableListOf()
    private val rewardGiven = AtomicBoolean(false)

    @Volatile
    private var loadedObject: L? = null

    @Volatile
    var rewardValue: R? = null

    init {
        // The ad must still be reachable here; a cleared reference makes construction throw.
        val ad = mediationRewardInterceptorParams.weakRefOfAd.get()!!
        loadedObject = extractLoaded(ad)
        rewardValue = extractReward(ad)
        registerBlockListeners()
    }

    fun isRewarded(): Boolean = rewardGiven.get()

    /**
     * Marks the reward as given without calling onReward, so later manual calls do nothing.
     */
    fun finishReward() {
        rewardGiven.set(true)
        clearRewardState()
    }

    open fun clearRewardState() {
        loadedObject = null
        rewardValue = null
        mediationRewardInterceptorParams.clearReferences()
        with(mediationRewardInterceptorParams.eventBus) {
            unsubscribeAll(callbacks)
        }
    }

    fun registerBlockListeners() {
        // Without a loaded object nothing is subscribed, so a force close can't trigger a reward.
        if (loadedObject != null) {
            callbacks.apply {
                add(EventParams(AdEventType.BEFORE_AD_FORCE_CLOSED, this@MediationRewardInterceptor::beforeAdForceClose))
                add(EventParams(AdEventType.ON_AD_BLOCKED, this@MediationRewardInterceptor::onAdBlocked))
            }
            with(mediationRewardInterceptorParams.eventBus) {
                dispatchAll(callbacks)
            }
        }
    }

    @Synchronized
    private fun applyReward(loadedObject: L, rewardDevice: R) {
        onReward(loadedObject, rewardDevice)
        clearRewardState()
    }

    abstract fun extractLoaded(mediatedObject: Any): L
    abstract fun extractReward(mediatedObject: Any): R
    abstract fun onReward(loadedObject: L, rewardDevice: R)

    fun callRewardListenerManually() {
        val loaded = loadedObject ?: return
        val reward = rewardValue ?: return
        // Only the first caller flips the flag, so concurrent force-close events can't both
        // deliver the reward.
        if (!rewardGiven.compareAndSet(false, true)) return
        AdScopeHolder.scope.launch(Dispatchers.Main) {
            // Values are read before the coroutine is launched
            applyReward(loaded, reward)
        }
    }

    private fun beforeAdForceClose(params: Any?) {
        callRewardListenerManually()
    }

    private fun onAdBlocked(params: Array<AdBlockReason>?) {
        // A block with no reasons releases the state without rewarding.
        if (!AdBlockReasonChecker.hasReasons(params)) clearRewardState()
    }
}
