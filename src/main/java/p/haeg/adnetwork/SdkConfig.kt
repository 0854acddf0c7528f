/*
 * Keeps the SDK's remote configuration as a JSONObject and serves it to ConfigServiceBase through
 * overrides. Raw text goes through parseConfig, which URL-decodes the string under "json". It is
 * then checked by isValidConfig and turned into config by applyConfigJson, which falls back to a
 * stored copy when given nothing. The per-SDK sections are read by lowerCaseName. The ready flag
 * starts true, and reset is the only place that changes it.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.storage.AHStorage
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

class SdkConfig : ConfigServiceBase(
    CacheConfig(
        "sdk_c.json",
        ConfigDataHandler(DataHandlerOptions(false), Any::class.java, null),
        "sdk_c_last_update",
        "ge_sdk_c_exist"
    )
), JsonSerializable {
    @JvmField
    var config = JSONObject()
    @JvmField
    val ready = AtomicBoolean(true)


    /**
     * If lowerCaseName is "x" and config is {"adSdks":{"x":{}}}, the inner object is returned. A
     * missing section or key gives null, and an adSdks value that is not an object is logged and
     * also gives null.
     */
    fun getAdSdkConfig(adSdk: AdSdk): JSONObject? {
        return try {
            if (config.has("adSdks")) {
                return config.getJSONObject("adSdks").optJSONObject(
                    adSdk.lowerCaseName
                )
            } else null
        } catch (e: JSONException) {
            e.logError()
            null
        }
    }

    /**
     * Same lookup as getAdSdkConfig, under the "mediations" section.
     */
    fun getMediationConfig(adSdk: AdSdk): JSONObject? {
        return try {
            if (config.has("mediations")) {
                return config.getJSONObject("mediations").optJSONObject(
                    adSdk.lowerCaseName
                )
            } else null
        } catch (e: JSONException) {
            e.logError()
            null
        }
    }

    override fun getTimeout(): Long {
        return 0
    }

    override fun applyConfigJson(value: String?) {
        var confValue = value

        // The stored copy is used only when the ge_sdk_c_exist flag is set. Otherwise the current
        // config stays as it is.
        if (confValue.isNullOrEmpty()) {
            if (AHStorage.getInstance().getValue("ge_sdk_c_exist", false)) {
                confValue = AHStorage.getInstance().getValue("sdk_c.json", "ge_sdk_c_exist")
            } else {
                return
            }
        }

        // This catches the case where the stored value itself is empty.
        if (confValue.isNullOrEmpty()) {
            return
        }

        try {
            config = JSONObject(confValue)
        } catch (e: JSONException) {
            // On unparseable text, the exist flag and last-update time are cleared and config is
            // emptied, so both section getters return null.
            AHStorage.getInstance().removeValue("ge_sdk_c_exist")
            AHStorage.getInstance().removeValue("sdk_c_last_update")
            config = JSONObject()
            e.logError()
        }
    }

    override fun onConfigApplied() {
    }

    override fun toJson(): JSONObject {
        return config
    }

    override fun isRemoteEnabled(): Boolean {
        // Counts top-level keys only: 13 keys gives true, while 12 keys or an empty config gives
        // false.
        return config.length() > 12
    }

    override fun onConfigFetched() {
        // A missing or non-numeric "e_s" value is stored as 0.0.
        AHStorage.getInstance().setValue(
            "exp_sample", config.optDouble("e_s", 0.0)
        )
    }

    override fun hasSavedConfig(): Boolean {
        // Returns false when the data handler is not a ConfigDataHandler.
        return (getConfigServiceParams().getDataHandler() as? ConfigDataHandler)?.hasDecodedConfig() ?: false
    }


    override fun isAdNetworkEnabled(): Boolean {
        val lastUpdate = AHStorage.getInstance().getValue("sdk_c_last_update", 0L)
        // default delay is 72 hours
        val delayBeforeSave = SdkConfigHolder.instance.sdkConfigHolder.getValue(
            "delay_time",
            259200000L
        )

        // With no stored update the time is 0, so the difference is huge and the result is false.
        // An update 10 hours ago under the default delay gives true.
        return System.currentTimeMillis() - lastUpdate < delayBeforeSave
    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    override fun parseConfig(rawConf: String): String {
        // Invalid JSON throws JSONException here. A missing or empty "json" value throws a plain
        // Exception.
        val json = JSONObject(rawConf)
        val block = json.optString("json", "")
        if (block.isEmpty()) {
            throw Exception("Can not decode SDKConfig, something is wrong with config [$rawConf] or with key [json]")
        }
        val decodedConf = URLDecoder.decode(block, "utf-8")
        // The version string is written only after decoding succeeds.
        AHStorage.getInstance().setValue("sdk_last_version", "2.22.1")
        return decodedConf
    }

    override fun isValidConfig(decodedConf: String): Boolean {
        return try {
            // Only checks that the text parses as a JSON object. The keys are not inspected.
            JSONObject(decodedConf)
            true
        } catch (e: JSONException) {
            false
        }
    }

    override fun isLoaded(): Boolean {
        return ready.get()
    }

    override fun reset() {
        ready.set(false)
    }
}
