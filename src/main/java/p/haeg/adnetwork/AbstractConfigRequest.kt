/*
 * Keeps the result listener of a config request in step with the one held by EndPointRequest and
 * turns raw success or failure callbacks into AbnormalResultCode results for it. It also reports a
 * config failure together with app and config state. Change the listener only through setListener,
 * so both copies agree.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.storage.AHStorage

internal abstract class AbstractConfigRequest<T>(
    enrichParams: EnrichParams? = null,
    clazz: Class<T>? = null,
    endPointListener: EndPointResultListener<T>? = null
) : EndPointRequest<T>(enrichParams ?: EnrichParams(false), clazz, endPointListener) {

    /**
     * Starts from the base endPointResultListener; if that is null, a listener that ignores
     * results is used, so getListener never returns null.
     */
    private var listener: EndPointResultListener<T> = endPointResultListener ?: EndPointResultListener { _, _, _ -> }

    fun setListener(newListener: EndPointResultListener<T>) {
        listener = newListener
        // Both fields are written because the callbacks from createCallback read the base field.
        endPointResultListener = newListener
    }

    fun getListener(): EndPointResultListener<T> = listener

    fun getBaseListener() = endPointResultListener

    fun createCallback(): ResponseListener<T> = object : ResponseListener<T> {
        override fun onResponse(rawResponse: String, url: String, data: T) {
            getBaseListener()?.onResult(AbnormalResultCode.SUCCESS, rawResponse, data)
        }

        override fun onFailure(url: String?, code: Int, message: String?) {
            // The base listener is read when the callback fires, so a listener set later still
            // gets the result; url, code and message are dropped.
            getBaseListener()?.onResult(AbnormalResultCode.FAILURE_AND_STOP, null, null)
        }
    }

    fun reportConfigFailure(
        failureConfigName: String,
        configKeyExists: String,
        code: Int,
        message: String?
    ) {
        // Only the first attempt is reported; a retry with attemptCount 2 returns early.
        if (attemptCount > 1) {
            return
        }
        AdReporter.report(
            ErrorType.CONFIG_FAILED, """
                $failureConfigName Failed, Already Have $failureConfigName? ${
                AHStorage.getInstance().getBoolean(configKeyExists, false)
            }
                Is Application Foreground? ${
                ClassUtils.isAppForeground(AppHarbr.getContext(), AppSettings.getAppState())
            }
                Is Init Done? ${AdSdkManager.getInitialized()}
                BL Timestamp: ${SdkConfigHolder.blockListConfigHolder.getValue("bdTs")}
                SDK Timestamp: ${
                SdkConfigHolder.sdkConfigHolder.getValue(
                    "config_ts"
                )
            }
                with Code: $code,
                message: $message
                """, AdSdkManager
        )
    }
}
