/*
 * Fetches, validates and applies a remote config. loadAd fetches only when permission is granted
 * and the config is missing, a refresh is forced or the ad network is disabled. Otherwise, if
 * remote is disabled, it applies the stored config. Endpoint results come back through onResult.
 * Data goes through processConfigResponse and applyConfigJson, while failures fall back to the
 * stored config or mark FAILURE_AND_STOP. checkCachedConfig reports SUCCESS on the main dispatcher
 * only when all three existence flags are stored, and it always drops the callback. loadAd returns
 * whatever result holds when startFetch finishes.
 */
package p.haeg.adnetwork

import android.content.Context
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.storage.AHStorage
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.Dispatchers
import org.json.JSONException

abstract class ConfigServiceBase(val configServiceParams: CacheConfig) : AdLoadable {

    /**
     * This is set only while a fetch is in progress and cleared by cancel.
     */
    private var callback: ConfigCallback? = null
    /**
     * It starts at SUCCESS and is only ever changed here to FAILURE_AND_STOP; nothing in this
     * class sets it back.
     */
    private var result = ConfigResult.SUCCESS
    override suspend fun loadAd(callback: ConfigCallback): ConfigResult {
        return startFetch(callback)
    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    abstract fun parseConfig(config: String): String

    abstract fun applyConfigJson(configJson: String?)

    abstract fun onConfigFetched()

    abstract fun onConfigApplied()

    abstract fun hasSavedConfig(): Boolean

    abstract fun isRemoteEnabled(): Boolean

    abstract fun isAdNetworkEnabled(): Boolean

    abstract fun isValidConfig(configJson: String): Boolean

    fun processConfigResponse(response: String): String? {
        // It stays null for an empty response or when parseConfig throws, so applyConfigJson then
        // receives null.
        var result: String? = null
        if (response.isNotEmpty()) {
            try {

                result = parseConfig(response)

                // A parsed result that is empty or invalid is still returned; only the save and
                // onConfigApplied are skipped. The save is also skipped when a config is already
                // saved.
                if (result.isNotEmpty() && isValidConfig(result)) {
                    if (!hasSavedConfig()) {
                        AHStorage.getInstance().saveConfig(
                            configServiceParams.fileName,
                            result,
                            configServiceParams.existenceKey,
                            configServiceParams.lastCachingTimeKey
                        )
                    }
                    onConfigApplied()
                }


            } catch (ex: JSONException) {
                // If isValidConfig threw, the parsed string is still returned; if parseConfig
                // threw, null is returned.
                ErrorLogger.log(ex)
            } catch (ex: UnsupportedEncodingException) {
                // drop the stored existence and caching-time markers
                AHStorage.getInstance().remove(configServiceParams.existenceKey)
                AHStorage.getInstance().remove(configServiceParams.lastCachingTimeKey)
                ErrorLogger.log(ex)
            }
        }
        return result
    }

    fun checkCachedConfig() {
        if (configServiceParams.configEndPoint.isEnabled()) {
            // These keys are fixed, so success depends on all three configs and not only the one
            // this service fetches.
            val adSdkConfigExists = getStorageBoolean("ge_sdk_c_exist")
            val bLConfigExists = getStorageBoolean("ge_bl_exist")
            val adNetworkConfigExists = getStorageBoolean("ge_sdk_w_exist")
            // report success only once all three configs are stored
            if (adSdkConfigExists && bLConfigExists && adNetworkConfigExists) {
                callback?.let {
                    invokeCallback(Dispatchers.Main, it, ConfigResult.SUCCESS, this)
                }

            }
        }
        // This runs whether or not success was reported, so each fetch invokes the callback at
        // most once.
        cancel()
    }

    fun getStorageBoolean(key: String): Boolean {
        return AHStorage.getInstance().getBoolean(key, false)
    }

    fun isConfigStored(): Boolean {
        return AHStorage.getInstance().getBoolean(configServiceParams.existenceKey, false)
    }

    /**
     * Example: with permission granted, a config stored, no forced refresh and the ad network
     * enabled, this returns false and no fetch happens.
     */
    fun canFetchConfig(): Boolean {
        val isPermissionGranted = ClassUtils.hasPermission(
            AppHarbr.getContext(),
            AppSettings.permission()
        )

        return isPermissionGranted &&
                (!isConfigStored() ||
                        AppSettings.isConfigRefreshForced() ||
                        !isAdNetworkEnabled())
    }

    /**
     * Any exception from applying marks the service as failed and stops it, instead of
     * propagating.
     */
    fun applyStoredConfig() {
        try {
            applyConfigJson(null)
        } catch (e: Exception) {
            markFailedAndStop()
        }
    }

    fun fallbackOnFailure() {
        if (isConfigStored()) {
            applyStoredConfig()
        } else {
            markFailedAndStop()
        }
    }

    open fun markFailedAndStop() {
        result = ConfigResult.FAILURE_AND_STOP
    }

    fun onResult(
        result: AbnormalResultCode,
        data: String?,
        obj: Any?
    ) {
        when (result) {
            AbnormalResultCode.SUCCESS -> {
                // A SUCCESS result with no data is handled the same way as a failure.
                if (data != null) {
                    onConfigReceived(data)
                } else {
                    fallbackOnFailure()
                }
            }

            // Result codes other than these three are ignored.
            AbnormalResultCode.FAILURE -> fallbackOnFailure()

            AbnormalResultCode.FAILURE_AND_STOP -> {
                markFailedAndStop()
            }

            else -> {}
        }
    }

    /**
     * The config is applied first, then onConfigFetched runs, then checkCachedConfig, which may
     * report and then cancels. Exceptions thrown here are not caught.
     */
    fun onConfigReceived(data: String) {
        applyConfigJson(processConfigResponse(data))
        onConfigFetched()
        checkCachedConfig()
    }

    override fun cancel() {
        callback = null
    }

    /**
     * When fetching is not allowed but remote is enabled, nothing is done and the current result
     * is returned.
     */
    private suspend fun startFetch(callback: ConfigCallback): ConfigResult {
        if (canFetchConfig()) {
            this.callback = callback
            try {
                EndPointBinder.bindEndPoint(
                    endPointConfigParams = configServiceParams.configEndPoint,
                    abnormalEndPointInterface = { abnormalResultCode: AbnormalResultCode, data: String?, obj: Any? ->
                        onResult(
                            abnormalResultCode,
                            data,
                            obj
                        )
                    }
                )
            } catch (e: Exception) {
                ErrorLogger.log(e)
                // If binding the endpoint fails, the same stored-config fallback is used as for a
                // failed response.
                fallbackOnFailure()
            }
        } else if (!isRemoteEnabled()) {
            applyStoredConfig()
        }
        // This is read right after bindEndPoint returns, so only marks set by then are reflected.
        return result
    }
}
