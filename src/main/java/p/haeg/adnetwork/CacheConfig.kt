/*
 * Holds the cache file name, config request and preference keys for one cached config.
 */
package p.haeg.adnetwork

class CacheConfig(
    val fileNameToCache: String,
    val configEndPoint: AbstractConfigRequest<Any>,
    val lastCachingTimePrefKey: String,
    val existencePrefKey: String,
)
