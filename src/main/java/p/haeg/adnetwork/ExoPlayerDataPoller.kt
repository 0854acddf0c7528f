/*
 * Searches an activity for a TextureView.SurfaceTextureListener through a DynamicPoller. Whatever
 * the poller's timeout callback receives is posted on the event bus as ON_AD_PLAYER_DATA_READY. A
 * resumed activity starts the poller, and stopPoller cancels it and drops the reference. Without a
 * poller config, nothing is started.
 */
package p.haeg.adnetwork

import android.app.Activity
import android.view.TextureView
import com.appharbr.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.appharbr.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import kotlinx.coroutines.CoroutineScope

internal class ExoPlayerDataPoller(
    pollerConfig: RefDynamicPollerConfigAdNetworksDetails?,
    private val genericConfig: RefGenericConfigAdNetworksDetails?,
    private val coroutineScope: CoroutineScope,
    private val eventBus: EventBus
) {

    private var pollerConfig = pollerConfig
    private var poller: DynamicPoller<*>? = null

    fun onActivityResumed(activity: Activity?) {
        activity?.let { startPoller(it) }
    }

    /**
     * Lookup errors are logged and turned into null, so the poller sees no result instead of an
     * exception.
     */
    private fun createSurfaceListener(activity: Activity): Any? {
        return try {
            // The genericConfig value is passed on as the lookup's third argument, or null when
            // genericConfig is absent.
            val maxDepth = genericConfig?.md
            ReflectionUtils.findObjectOfType(
                TextureView.SurfaceTextureListener::class.java,
                activity,
                maxDepth
            )
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }

    private fun startPoller(activity: Activity) {
        val pollerConfig = this.pollerConfig ?: return
        poller = DynamicPoller.create(
            pollerConfig = PollerConfig(
                initialDelayMS = pollerConfig.initialDelayMS,
                timeoutMS = pollerConfig.timeoutMS,
                delayMultiplayer = pollerConfig.delayMultiplayer,
                scope = coroutineScope,
                dispatcher = ri.a1_2.a(),
                detectionDispatcher = ri.a1_2.a(),
                dynamicPollerId = pollerConfig.hashCode().let { hash ->
                    "G_javaClass_${hash}_exoplayer"
                },
                debugTag = "Admob_GAM_Exoplayer"
            ),
            objectCreator = { createSurfaceListener(activity) },
            onTimeoutBlocker = { result -> result?.let { eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, it) } }
        )
    }

    /**
     * Does nothing if no poller exists; clearing the field lets a later resume start a new one.
     */
    fun stopPoller() {
        poller?.cancel()
        poller = null
    }
}
