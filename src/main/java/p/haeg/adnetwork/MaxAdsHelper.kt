/*
 * Reads details of MAX mediated ads and writes MAX internals through reflection. Network
 * credentials and the adapter class name both come from the first waterfall response whose network
 * name matches the ad's, or which reports a loaded ad. injectAdListener relies on loadEnumState,
 * which caches an enum constant and a field name read from remote config keyed by the MAX adapter
 * version. Both values are object-level state shared by every call, and they stay cached once a
 * constant is found.
 */
package p.haeg.adnetwork

import android.os.Bundle
import com.appharbr.sdk.engine.AdSdk
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxNetworkResponseInfo
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.ads.MaxAdView
import java.util.Locale
import org.json.JSONObject

internal object MaxAdsHelper {

    /**
     * Enum constant written into fullscreen ad instances; once non-null, loadEnumState returns at
     * once, so it stays fixed for the life of the process.
     */
    private var fullscreenState: Any? = null
    /**
     * Name of the declared field that receives fullscreenState; empty until loadEnumState reads it
     * from config.
     */
    private var enumStateProperty: String = ""

    /**
     * Returns the credentials of the first network response that matches the ad's network
     * or has loaded an ad.
     */
    fun getNetworkCredentials(ad: MaxAd): Bundle? {
        // Any exception while walking the waterfall yields null instead of propagating.
        try {
            val waterfall = ad.waterfall ?: return null
            waterfall.networkResponses?.forEach { data ->
                if (data.mediatedNetwork.name.equals(ad.networkName) ||
                    data.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED
                ) {
                    // This return leaves the whole function from inside the inline forEach, so
                    // later responses are not looked at.
                    return data.credentials
                }
            }
        } catch (e: Exception) {
            //no-op
        }
        // Null when there is no waterfall, no matching response, or an exception.
        return null
    }

    /**
     * Returns the adapter class name of the network that served the ad,
     * falling back to the network name.
     */
    fun getAdapterClassName(ad: MaxAd): String {
        // Unlike getNetworkCredentials there is no try/catch here, so exceptions from reading the
        // waterfall reach the caller.
        ad.waterfall?.networkResponses?.forEach { data ->
            val creds = data.credentials
            val network = data.mediatedNetwork
            if (network.name.equals(ad.networkName) || data.adLoadState == MaxNetworkResponseInfo.AdLoadState.AD_LOADED) {
                // A blank adapter class name falls back to the credentials' adapter_class entry,
                // then to the APPLOVIN name; e.g. a blank name with null credentials yields
                // AdSdk.APPLOVIN.getName().
                return network.adapterClassName.ifBlank {
                    creds?.getString("adapter_class") ?: AdSdk.APPLOVIN.getName()
                }
            }
        }
        // Reached when no response matched or there is no waterfall.
        return ad.networkName ?: AdSdk.APPLOVIN.getName()
    }

    fun getZoneKey(jsonAd: JSONObject): String {
        with(jsonAd) {
            // Without a zone id, the ad size and type form the key.
            return optString("zone_id").ifEmpty {
                // Locale.US keeps lowercasing independent of the device locale; e.g. no zone_id,
                // ad_size "BANNER" and ad_type "Native" give "banner_native", and with both
                // missing the key is "_".
                val size = optString("ad_size", "").lowercase(Locale.US)
                val type = optString("ad_type", "").lowercase(Locale.US)
                "${size}_${type}"
            }
        }
    }

    /**
     * Reads the ad listener of a MaxAdView's internal implementation via reflection.
     */
    fun getAdViewListener(adView: Any): Any? {
        try {
            if (adView is MaxAdView) {
                // Reads the MaxAdViewImpl field found on the view's class, then reads adListener
                // from that impl through findFieldDeep.
                val bannerImpl = ReflectionFieldUtils.getFieldValue<MaxAdViewImpl>(
                    adView,
                    ReflectionFieldUtils.findField(
                        adView.javaClass,
                        "MaxAdViewImpl"
                    )
                )
                bannerImpl?.let { impl ->
                    return ReflectionFieldUtils.getFieldValue<Any>(
                        impl,
                        ReflectionFieldUtils.findFieldDeep(impl.javaClass, "adListener")
                    )
                }
            }
        } catch (e: Exception) {
            //do nothing
        }
        // Null for input that is not a MaxAdView, a missing impl, or any reflection failure.
        return null
    }

    /**
     * Checks whether the given SDK version, compared part by part, is at least 11.0.5.
     */
    fun isSdkVersionSupported(sdkVersion: String?): Boolean {
        try {
            // "11.0.5" passes, while "10.3.1" fails; missing parts count as 0. A null or
            // non-numeric version counts as supported, and the non-numeric case is logged first.
            sdkVersion?.let {
                val parts = it.split(".").map { part -> part.toInt() }
                val minimum = listOf(11, 0, 5)
                for (i in minimum.indices) {
                    val part = parts.getOrElse(i) { 0 }
                    if (part != minimum[i]) return part > minimum[i]
                }
                return true
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
        return true
    }

    /**
     * Writes the cached enum constant into the enumStateProperty field of the MaxFullscreenAdImpl
     * that ReflectionUtils resolves from adInstance and nm; does nothing when the class is absent
     * or no constant was loaded.
     */
    fun injectAdListener(adInstance: Any?, nm: Int) {

        if (!ClassUtils.isClassAvailable("com.applovin.impl.mediation.ads.MaxFullscreenAdImpl")) {
            return
        }

        // Must run before the null check below, since it is what fills fullscreenState on first
        // use.
        loadEnumState()

        if (fullscreenState == null) return
        try {
            (
                    ReflectionUtils.getInstance(
                        MaxFullscreenAdImpl::class.java,
                        adInstance,
                        nm
                    )
                            )?.let {
                    // getDeclaredField searches only the instance's own class, not superclasses;
                    // an empty or unknown name throws NoSuchFieldException, which is logged.
                    val field = it.javaClass.getDeclaredField(enumStateProperty)
                    field.isAccessible = true
                    field.set(it, fullscreenState)
                }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }

    }

    /**
     * Follows config keys mm, v, the MAX adapter version, then es, where p names the target field
     * and c names a nested class of MaxFullscreenAdImpl; a missing level returns early with state
     * unchanged.
     */
    private fun loadEnumState() {
        if (fullscreenState != null) return
        val version = AdSdkRegistry.getInstance().getAdapterVersion(AdSdk.MAX)
        val metricsData = SdkConfigHolder.config.getConfigData("mm").optJSONObject(
            "v"
        ) ?: return
        val versionData = metricsData.optJSONObject(version) ?: return
        val enumState = versionData.optJSONObject("es") ?: return
        enumStateProperty = enumState.optString("p", "")
        try {
            // Takes the first constant of the nested class; an unknown class name or a class with
            // no enum constants throws, the error is logged and fullscreenState stays null, while
            // enumStateProperty has already been set.
            fullscreenState = Class.forName(
                "com.applovin.impl.mediation.ads.MaxFullscreenAdImpl\$${
                    enumState.optString(
                        "c", ""
                    )
                }"
            ).enumConstants[0]
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * Resolves a MaxAdapterResponseParameters instance from the given object and returns its bid
     * response; null input, an absent class or an unresolved instance all give null.
     */
    fun getBidResponse(adapterParamsInstance: Any?): Any? {
        if (adapterParamsInstance == null) return null
        if (!ClassUtils.isClassAvailable("com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters")) return null
        val instance = ReflectionUtils.getInstance(
            AdObjectType.UNCACHEABLE,
            MaxAdapterResponseParameters::class.java,
            adapterParamsInstance,
            1
        )
        return instance?.bidResponse
    }
}
