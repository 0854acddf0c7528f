/*
 * Holds the version data shared by ad network adapters. adVersion, sdkVersion and adapterStatus
 * are derived from this SDK's JSON config in AdapterRegistry, treating adapterName as a version
 * string. The work happens once, the first time name is read through its lazy initializer. Until
 * then, or when no config exists, the versions stay empty and the status stays VERSION_MISMATCH.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.configuration.model.AdapterStatus
import com.appharbr.sdk.engine.AdSdk
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap

abstract class AdNetworkAdapter2() {
    abstract val adSdk: AdSdk
    abstract val adapterName: String
    var adVersion: String = ""
        protected set

    var sdkVersion: String = ""
        protected set

    /**
     * The lazy block runs updateVersionInfo only on first access, so reading name is what fills in
     * the version fields.
     */
    val name: String by lazy {
        adapterName.also {
            updateVersionInfo(it)
        }
    }

    /**
     * True only when the registry enables this SDK and the subclass reports it available.
     */
    open val isSupported: Boolean
        get() = AdapterRegistry.isEnabled(adSdk) && isAvailable

    abstract val isAvailable: Boolean

    var adapterStatus = AdapterStatus.VERSION_MISMATCH
        protected set

    private fun updateVersionInfo(adapterName: String) {
        // With no config, this returns early and leaves the versions empty.
        val adapterConfig = AdapterRegistry.getAdapterConfig(adSdk) ?: return

        // The config string is parsed as a JSON array whose objects Gson turns into LinkedTreeMap
        // entries.
        val allAdConfigs = GsonBuilder().create()
            .fromJson(
                adapterConfig.toString(),
                ArrayList::class.java
            ) as ArrayList<LinkedTreeMap<String, Any>>


        // Sort allAdConfigs by "ad_ver"
        val sortedAdConfigs = allAdConfigs.sortedWith { config1, config2 ->
            val version1 = (config1["ad_ver"] as String?) ?: "0"
            val version2 = (config2["ad_ver"] as String?) ?: "0"
            CommonUtils.compareVersions(version1, version2)
        }

        // The range uses the sdk_ver of the entries with the lowest and highest ad_ver. For
        // example, entries (ad_ver 1.0, sdk_ver 2.10) and (ad_ver 1.5, sdk_ver 2.22) give "2.10 -
        // 2.22".
        val minSdkVersion = sortedAdConfigs.first()["sdk_ver"] as String?
        val maxSdkVersion = sortedAdConfigs.last()["sdk_ver"] as String?

        sdkVersion = "$minSdkVersion - $maxSdkVersion"

        // Keep only entries whose required SDK version is not above 2.22.1
        val filteredAdConfigs = sortedAdConfigs.filter {
            // A missing sdk_ver counts as "0", so that entry is kept.
            CommonUtils.compareVersions(
                "2.22.1",
                (it["sdk_ver"] as String?) ?: "0"
            ) >= 0
        }

        // If every entry is filtered out, adVersion and adapterStatus keep their previous values.
        if (filteredAdConfigs.isNotEmpty()) {

            val minAdVersion = filteredAdConfigs.first()["ad_ver"] as String?
            val maxAdVersion = filteredAdConfigs.last()["ad_ver"] as String?

            adVersion = "$minAdVersion - $maxAdVersion"

            // Both bounds are inclusive. With the range 1.0 - 1.5, adapterName "1.2" gives
            // COMPLETE and "1.6" gives VERSION_MISMATCH.
            val isAboveMinAdVersion =
                CommonUtils.compareVersions(
                    adapterName,
                    minAdVersion ?: "0"
                ) >= 0

            val isBelowMaxAdVersion =
                CommonUtils.compareVersions(
                    adapterName,
                    maxAdVersion ?: "0"
                ) <= 0

            adapterStatus =
                if (isAboveMinAdVersion && isBelowMaxAdVersion) {
                    AdapterStatus.COMPLETE
                } else {
                    AdapterStatus.VERSION_MISMATCH
                }
        }
    }
}
