/*
 * Keeps a process-wide registry of ad SDK adapters, keyed by AdSdk. initialize clears earlier
 * state, stores the raw config and the enabled-mediation flags, then creates each known adapter
 * and keeps only those that pass isSupported. After that it calls getName on each one. When called
 * from initialization in debug mode outside direct mediation, it also prints a table of the
 * registered adapters. Status, version, config and enabled-flag lookups all read this shared
 * state, and a listener, once set, receives the adapters that report VERSION_MISMATCH.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.adapter.AdapterMismatchListener
import com.appharbr.sdk.configuration.model.AdapterStatus
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import org.json.JSONArray
import org.json.JSONObject
import java.util.TreeMap

object AdapterRegistry {

    private var configJson: JSONObject? = null
    /**
     * clearState leaves this alone; only the next initialize replaces it.
     */
    private var enabledFlags: JSONObject? = null
    
    private var mismatchListener: AdapterMismatchListener? = null

    /**
     * A TreeMap keyed by an enum sorts by declaration order, so iteration, the debug table and the
     * mismatch map all follow AdSdk order.
     */
    private val adapters = TreeMap<AdSdk, AdNetworkAdapter2>()

    fun initialize(
        config: JSONObject?,
        enabledMediationsConfig: JSONObject?,
        calledFromInitialization: Boolean
    ) {
        // Clearing drops the mismatch listener, so a listener set before re-initialization has to
        // be set again.
        clearState()

        configJson = config
        enabledFlags = enabledMediationsConfig

        registerAdapters()
        refreshVersions()
        if (calledFromInitialization && isDebugMode() && !isDirectMediation()) {
            AdNetworksDebugger.printDebugTable(adapters)
        }
    }

    fun getAdapterConfig(adSdk: AdSdk): JSONArray? {
        // Looks up by lowercase SDK name and returns null when there is no config or no array
        // under that name.
        return configJson?.optJSONArray(adSdk.lowerCaseName)
    }

    fun getAdapters() = adapters

    fun isEnabled(adSdk: AdSdk): Boolean {
        // A missing flags object or a missing key both count as disabled.
        return enabledFlags?.optBoolean(adSdk.lowerCaseName, false) ?: false
    }

    fun isDebugMode(): Boolean {
        return AdSdkManager.getConfiguration()?.getDebug()?.isDebug == true
    }

    fun isDirectMediation(): Boolean {
       return AppHarbr.useAsDirectMediation()?.isMediationIntegrated ?: false
    }

    fun clearState() {
        mismatchListener = null
        configJson = null
        adapters.clear()
    }

    fun notifyMismatches() {
        // Without a listener nothing happens, and with one it is called even when the map is
        // empty.
        mismatchListener?.let { listener ->
            val map = LinkedHashMap<AdSdk, AdapterVersionInfo>()
            val mismatches = adapters.filterValues { it.getAdapterStatus() == AdapterStatus.VERSION_MISMATCH }
            mismatches.forEach { (sdk, adapter) ->
                map[sdk] = AdapterVersionInfo(
                    sdk,
                    adapter.getName(),
                    "2.22.1",
                    adapter.getSdkVersion()
                )
            }
            listener.onAdapterMismatchDone(map)
        }
    }

    fun getStatus(adSdk: AdSdk): AdapterStatus? {
        return adapters[adSdk]?.getAdapterStatus()
    }

    fun registerAdapters() {
        val all = listOf(
            AdColonyAdapter(),
            AdMobSdkInfo(),
            AdMostSdkAdapter(),
            AmazonAdapter(),
            AppLovinAdapter(),
            AppodealAdNetwork(),
            BidMachineNetwork(),
            BigoAdsAdapter(),
            ChartboostSdkAdapter(),
            FyberAdapter(),
            GamAdNetworkInfo(),
            GraviteAdNetworkInfo(),
            InMobiAdapter2(),
            IronSourceAdapter(),
            AppLovinMaxAdapter(),
            FacebookAdNetwork(),
            MintegralAdapter(),
            MolocoSdkInfo(),
            MyTargetAdapter(),
            NimbusAdNetwork(),
            PangleAdapter(),
            PrebidAdapter(),
            UnityNetworkInfo(),
            VungleAdNetwork(),
            XMediatorAdapter(),
            YandexAdapter()
        ).filter {
            // Unsupported adapters are never registered, so lookups for them return null or the
            // fallback version.
            it.isSupported()
        }

        for (adapter in all) {
            // If two adapters report the same adSdk, the one later in the list replaces the
            // earlier one.
            adapters[adapter.adSdk] = adapter
        }
    }

    fun refreshVersions() {
        adapters.forEach { (_, adapter) ->
            adapter.getName()
        }
    }

    fun getVersion(adSdk: AdSdk): String {
        // Unregistered SDKs report "0.0.0", as do fields the extractor cannot read below.
        return adapters[adSdk]?.getName() ?: "0.0.0"
    }

    fun getVersionFromField(clazz: Class<*>, fieldNameOfVersion: String): String {
        return AdDataExtractor2.extractVersionFromField(clazz, fieldNameOfVersion) ?: "0.0.0"
    }

    fun setMismatchListener(adapterMismatchListener: AdapterMismatchListener) {
        this.mismatchListener = adapterMismatchListener
        // Reports mismatches right away, so it only sees adapters registered by an earlier
        // initialize.
        notifyMismatches()
    }
}
