/*
 * Decides whether a mediated ad came from a Prebid cache hit and, if so, returns an empty adapter
 * for the ad's format. The config is loaded once at construction from the registry, keyed by the
 * mediator's SDK and format. createAdapter stops unless a bidding object exists and Prebid is
 * enabled for the format. It then reads the bidding object's cache map and strips the Prebid_
 * prefix from each cache id. These ids are matched against the extractor's string data or, for
 * native ads, a URL read from the ad view.
 */
package p.haeg.adnetwork

import android.util.ArrayMap
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat

class PrebidCacheHandler(private val params: AdNetworkParams) : AdapterFactory2 {

    private var config: RemoteConfig? = null

    init {
        loadConfig()
    }

    /**
     * Order matters: getPrebidCacheMap uses the first key that yields a non-empty map, and
     * findCacheId falls back to keys in this order.
     */
    private val cacheIdKeys = listOf("hb_cache_id_local", "hb_cache_id", "hb_uuid")

    override fun createAdapter(metaDataExtractor: MetaDataExtractor<*>?): AdapterFactory3? {
        if (!isPrebidPresent()) {
            return null
        }

        if (isPrebidNotEnabled()) {
            return null
        }

        val cacheMap = getPrebidCacheMap()
        // Non-string and blank values are dropped, e.g. {"hb_cache_id": "Prebid_abc", "hb_uuid":
        // ""} gives {"hb_cache_id" to "abc"}.
        val cacheIds = cacheIdKeys.mapNotNull {
            (cacheMap[it] as? String)
                ?.removePrefix("Prebid_")
                ?.takeIf { cacheId -> cacheId.isNotBlank() }
                ?.let { cacheId -> it to cacheId }
        }.toMap()

        var extraData = metaDataExtractor?.getData() as? String
        if (params.mediatorExtraData.adFormat == AdFormat.NATIVE) {
            // For native ads the extractor's data is replaced even when no URL is found, which
            // gives null and so no match.
            extraData = findCacheId(cacheIds)
        }

        // A match needs the data to contain "prebid" in any case and also contain one of the
        // stripped cache ids.
        extraData
            ?.takeIf { it.contains("prebid", true) }
            ?.takeIf { data -> cacheIds.values.any(data::contains) }
            ?.let {
                return createEmptyAd()
            }

        return null
    }

    fun getPrebidCacheMap(): ArrayMap<*, *> {
        val biddingObject = PrebidObjectResolver.getBiddingObject(params) ?: return ArrayMap<Any, Any>()

        // With no non-empty map for any key, an empty map is returned and no cache ids can match.
        for (key in cacheIdKeys) {
            val cacheMap = fetchPrebidMap(biddingObject, key)
            if (cacheMap?.isNotEmpty() == true) {
                return cacheMap
            }
        }

        return ArrayMap<Any, Any>()
    }

    private fun fetchPrebidMap(biddingObject: Any?, key: String): ArrayMap<*, *>? {
        return try {
            AdDataExtractor2.extract(AdObjectType.UNCACHEABLE, biddingObject, key, config?.pUuid?.md)?.value as? ArrayMap<*, *>
        } catch (e: Exception) {
            ErrorLogger.log(e)
            null
        }
    }

    private fun isPrebidPresent(): Boolean {
        return PrebidObjectResolver.getBiddingObject(params) != null
    }

    private fun isPrebidNotEnabled(): Boolean {
        return !AdSdkRegistry.getInstance().isEnabled(AdSdk.PREBID, params.mediatorExtraData.adFormat)
    }

    private fun loadConfig() {
        config = AdSdkRegistry.getInstance()
            .getConfig(params.mediatorExtraData.adSdk, params.mediatorExtraData.adFormat)
            ?.let {
                (it as? PlayerConfigProvider)?.getPlaybackSource()
            }
    }

    private fun findCacheId(cacheIds: Map<String, String>): String? {
        // Keys that held a cache id are tried first, then the remaining keys in list order; the
        // first non-blank URL wins.
        for (key in cacheIds.keys) {
            fetchCacheValue(key)?.takeIf { it.isNotBlank() }?.let { return it }
        }

        val missingKeys = cacheIdKeys.filterNot(cacheIds::containsKey)
        for (key in missingKeys) {
            fetchCacheValue(key)?.takeIf { it.isNotBlank() }?.let { return it }
        }

        return null
    }

    private fun fetchCacheValue(key: String): String? {
        return AdDataExtractor2.getStringOrEmpty(
            AdObjectType.GAM_PREBID_NATIVE_STRING,
            params.adView,
            key,
            extractKeys = null,
            md = config?.adData?.md
        ).firstOrNull {
            (it.`object` as String).startsWith("http")
        }?.`object` as String?
    }

    private fun createEmptyAd(): AdapterFactory3? {
        // Formats other than these four give null, so no adapter is created.
        return when (params.mediatorExtraData.adFormat) {
            AdFormat.BANNER -> BidderAdapterFactory2("")
            AdFormat.INTERSTITIAL -> UuidBidderFactory("")
            AdFormat.REWARDED -> RewardedPrebidAdapter("")
            AdFormat.NATIVE -> BidderAdapterFactory(InAppBiddingAdFactory(), "")
            else -> null
        }
    }

}
