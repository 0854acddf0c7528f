/*
 * Specializes the fullscreen time-limit task for rewarded ads. Each display through an activity or
 * a dialog is reported to AdSdkManager.rewardedListener in a launched coroutine, together with the
 * ad network and the placement (empty when null). create keeps the base task only when the config
 * is enabled and reportDifferentActivity returns false. It applies the configured time limit when
 * that limit is positive and the network is allowed. The task is returned only if a listener
 * exists or the publisher timeout is positive.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.app.Dialog
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RewardedTimeLimitAd(
    eventBus: EventBus?,
    coroutineScope: CoroutineScope,
    mediation: AdSdk,
    adNetwork: AdSdk,
    classNameList: List<String>,
    private val rewardPlacement: String?,
) : FullscreenAdTimeLimit(
    eventBus = eventBus,
    coroutineScope = coroutineScope,
    mediation = mediation,
    adNetwork = adNetwork,
    adFormat = AdFormat.REWARDED,
    marketClasses = classNameList
) {

    override fun onAdDisplayActivity(activity: Activity?) {
        super.onAdDisplayActivity(activity)
        activity?.let {
            coroutineScope.launch(ri.a1_2.c()) {
                AdSdkManager.rewardedListener?.onRewardedAdDisplayedByActivity(
                    it,
                    adNetwork,
                    rewardPlacement.orEmpty()
                )
            }
        }
    }

    override fun onAdDisplayDialog(dialog: Dialog?) {
        super.onAdDisplayDialog(dialog)
        dialog?.let {
            coroutineScope.launch(ri.a1_2.c()) {
                AdSdkManager.rewardedListener?.onRewardedAdDisplayedByDialog(
                    it,
                    adNetwork,
                    rewardPlacement.orEmpty()
                )
            }

        }
    }
    override fun create(onDoneCallback: () -> Unit): CallbackTask? {

        // The base task must exist first; if super declines, nothing else is checked.
        val task = super.create(onDoneCallback) ?: return null

        // Because of short-circuiting, reportDifferentActivity is called only when the config is
        // enabled.
        if (!config.isEnabled() || reportDifferentActivity(config.getDifferentActivityConfig())) return null

        AdSdkManager.configuration?.let { conf ->

            conf.getRewardedAdTimeLimit()
                .takeIf { it.toLong() > 0 }
                ?.let { timeloutSecond ->
                    val classList = AdSdkManager.configuration?.getRewardedAdTimeLimitSdks()

                    // A null or empty SDK list allows every network; otherwise adNetwork must be
                    // listed.
                    if (classList.isNullOrEmpty() || classList.contains(adNetwork)) {
                        // Raises the limit to the configured minimum, e.g. a limit of 5 with a
                        // minimum of 10 gives 10, while 30 stays 30.
                        val longTimout = timeloutSecond.toLong().coerceAtLeast(config.getMinTimeLimit())
                        setPublisherTimeout(longTimout)

                    }

                }
        }

        // With no listener and no positive timeout, the task would have nothing to act on, so it
        // is dropped.
        if (AdSdkManager.rewardedListener == null && publisherTimeout <= 0) return null

        return task
    }
}
