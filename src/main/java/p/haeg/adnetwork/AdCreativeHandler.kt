/*
 * Reads a creative ID from an ad object's metadata through a reflection-built info JSON and keeps
 * it as its only state. Every other extractor hook returns null, Unit or UNKNOWN, and
 * getSdkVersion hands back the stored ID, or an empty string before one is found.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdCreativeHandler(
    private val adFormat: AdFormat,
    private val config: ExtendedAdConfig,
    private val cidReflectionId: AdObjectType
) : VastMetaDataExtractor<Any>() {

    private var creativeId: String? = null

    override fun getData() = null

    override fun getAdInfo() = null

    override fun load() = Unit

    override fun prepare() = Unit

    override fun getAdType() = AdMediaType.UNKNOWN

    override fun getSdkVersion() = creativeId ?: ""

    override fun fetchCreativeId(adView: WeakReference<Any>) {
        val adInfo = AdLifecycle.buildAdInfo(
            type = cidReflectionId,
            adObject = adView.get(),
            adInfoGetterConfig = config.cidConfig.me,
            keyMappingConfig = config.cidConfig.keys,
            metadataConfig = config.cidConfig.getActualMd(AdSdk.ADCOLONY, adFormat),
        )

        // Keeps the previous value when the response has no metadata
        adInfo?.optJSONObject("info")?.optJSONObject("metadata")?.let {
            // optString gives an empty string, not null, for a missing key, so metadata without
            // this key replaces an earlier ID with an empty one.
            creativeId = it.optString("raw_ad_creative_id")
        }
    }
}
