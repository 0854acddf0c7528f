/*
 * Sends stored abnormal-ad records to an endpoint in batches and forwards return-to-app
 * timestamps, both on coroutines launched in AdScopeHolder.scope. Both paths share one
 * AbnormalDataHandler, created on first use, which supplies each batch and records which batches
 * were sent.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.network.endpoints.AbnormalAdEndpoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal object AbnormalAdManager {
    /**
     * lazy uses synchronized initialization by default, so first calls from coroutines on
     * different threads still create a single handler.
     */
    private val abNormalDataHandlerLazy = lazy {
        AbnormalDataHandler.create()
    }

    val abNormalDataHandler: AbnormalDataHandler
        get() = abNormalDataHandlerLazy.value

    fun sendData(dispatcher: CoroutineDispatcher) {
        AdScopeHolder.scope.launch(dispatcher) {
            // Sends batches until nothing is left, the handler reports no more data, or sending is stopped.
            var canRunMore = true
            while (this.isActive && canRunMore) {
                val ordered = abNormalDataHandler.fetchOrderAbNormalAdsToSend()
                // An empty batch ends the loop before any request is built; otherwise the pair's
                // first value decides whether another round may follow.
                if (ordered.second.isEmpty()) break
                canRunMore = ordered.first
                EndPointBinder.bindEndPoint(
                    AbnormalAdEndpoint(
                        ordered.second
                    )
                ) { result, _, _ ->
                    when (result) {
                        AbnormalResultCode.SUCCESS -> {
                            // Only SUCCESS marks the batch as sent; the other results leave it
                            // unmarked.
                            abNormalDataHandler.markSent(ordered.second)
                        }

                        AbnormalResultCode.FAILURE -> {
                            canRunMore = true
                        }

                        AbnormalResultCode.FAILURE_AND_STOP -> {
                            // cancel() here cancels the coroutine launched above, so isActive
                            // turns false and the loop stops.
                            cancel()
                        }
                    }
                }
            }
        }
    }

    fun updateReturnToAppTimestamp(timestamp: Long, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        AdScopeHolder.scope.launch(dispatcher) {
            abNormalDataHandler.updateReturnToAppTimestamp(timestamp)
        }
    }
}
