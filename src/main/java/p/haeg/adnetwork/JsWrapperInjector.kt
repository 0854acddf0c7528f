/*
 * Loads a JavaScript wrapper (wrapper.js) through ConfigServiceBase and keeps a configured copy in
 * memory. A fetched body, or failing that the stored copy, passes through injectConfig. There the
 * #{cfg} placeholder is replaced, ignoring case, with JSON built from the "c" object of the "w_s"
 * config section plus the debug and autoMute flags. getWrapperScript returns the result, which
 * stays null until a non-empty script has been injected.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.AHSdkConfiguration
import com.appharbr.sdk.storage.AHStorage
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class JsWrapperInjector : ConfigServiceBase(
    cacheConfig = CacheConfig(
        jsFileName = "wrapper.js",
        configFetcher = JsConfigFetcher(
            enrichParams = EnrichParams(false),
            responseType = Any::class.java,
            null
        ), sdkLastUpdatedKey = "sdk_w_last_update",
        jsConfigExistsKey = "ge_sdk_w_exist"
    )
) {
    private val available = AtomicBoolean(true)
    override val isLoaded: Boolean
        get() = available.get()


    private var wrapperScript: String? = null


    override fun cancel() {
        super.cancel()
        // On cancel the stored copy is injected instead; an empty stored value leaves the current
        // script unchanged, because injectConfig skips empty input.
        val wrapperJson: String = AHStorage.reuse().getRawData("wrapper.js", "ge_sdk_w_exist")
        injectConfig(wrapperJson)

    }

    override fun getTimeout(): Long {
        return 0L
    }

    override fun applyConfigJson(json: String?) {
        // A null or empty json falls back to the stored copy only when the existence flag is set;
        // otherwise the method returns and nothing changes.
        val wrapperJson: String = json?.takeIf { it.isNotEmpty() }
            ?: if (AHStorage.reuse().getBoolean("ge_sdk_w_exist", false)) {
                AHStorage.reuse().getRawData("wrapper.js", "ge_sdk_w_exist")
            } else return
        if (wrapperJson.isEmpty()) return
        injectConfig(wrapperJson)
    }

    override fun isValidConfig(decodedData: String): Boolean {
        return true
    }

    override fun parseConfig(rawData: String): String {
        return rawData
    }

    override fun onConfigFetched() {

    }

    override fun onConfigApplied() {

    }

    override fun isRemoteEnabled(): Boolean {
        return wrapperScript?.isNotEmpty() == true
    }

    override fun hasSavedConfig(): Boolean {
        return false
    }

    fun injectConfig(json: String) {

        if (json.isNotEmpty()) {
            val repository = SdkConfigRepository.instance
            val sdkConfig: JSONObject = repository.sdkConfigHolder.getSection("w_s").optJSONObject("c")
                ?: JSONObject()
            sdkConfig.put("debug", false)
            sdkConfig.put(
                "autoMute",
                SdkCore.INSTANCE.configuration?.shouldMuteAd() == true && repository.blockListConfig.isAutoMuteAllowed()
            )
            val spec = sdkConfig.toString()
            wrapperScript = json.replace("#{cfg}", spec, true)
        }
    }

    override fun isAdNetworkEnabled(): Boolean {
        val lastUpdate = AHStorage.reuse().getLong(
            "sdk_w_last_update",
            0L
        )
        val settings = SdkConfigRepository.instance.sdkConfigHolder.getSection("w_s")
        val delayTime = settings.optLong("w_delay_time", TimeUnit.DAYS.toMillis(5))
        // Example: with the default delay of 5 days (432,000,000 ms) and a last update 3 days ago,
        // the result is true. With no stored update the default of 0 makes the difference far
        // larger than the delay, so the result is false.
        return System.currentTimeMillis() - lastUpdate < delayTime
    }

    override fun reset() {
        // Only the flag read by isLoaded is cleared; wrapperScript keeps its value.
        available.set(false)
    }

    fun getWrapperScript(): String? = wrapperScript

}
