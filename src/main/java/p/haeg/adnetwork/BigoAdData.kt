/*
 * Reads a creative id and a tag string from a Bigo ad object, choosing the field by ad format. For
 * rewarded ads, bindAdView stores the tag in rewardedTag, which getCustomData returns. For other
 * formats it stores the tag in nonRewardedTag, which getMarkup returns. getSdkVersion returns the
 * creative id. load clears both tags but keeps creativeId.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class BigoAdData(private val adFormat: AdFormat, private val config: AdNetworkConfigParser, private val dataRef: AdObjectType) : AdNetworkAdapterBase<Any>() {

    private var creativeId = ""
    private var rewardedTag: String? = null
    private var nonRewardedTag: String? = null

    override fun getAdInfo(): AdJsonType {
        return AdJsonType.REWARDED_AD_VAST
    }

    override fun load() {
        rewardedTag = null
        nonRewardedTag = null
    }

    override fun getMarkup(): String? {
        return nonRewardedTag
    }

    override fun getCustomData(): String? {
        return rewardedTag
    }

    override fun bindAdView(adView: WeakReference<Any>) {
        adView.get() ?: return
        ClassUtils.requireClass("sg.bigo.ads.api.Ad")
        val adResponse = (adView.get() as? sg.bigo.ads.api.Ad)
        // This falls back to an empty string when the referenced object is not a Bigo Ad or has no
        // creative id.
        creativeId = adResponse?.creativeId ?: ""
        adResponse?.let {
            if(adFormat == AdFormat.REWARDED) {
                // A rewarded ad tries only the key field, with no fallback.
                rewardedTag =  extractTag(it, config.dataConfig.key)

            } else {
                resolveTag(it)
            }
        }
    }

    private fun resolveTag(it: sg.bigo.ads.api.Ad) {
        nonRewardedTag = extractTag(it, config.dataConfig.key)
        // If the key field yields nothing, the reg field is tried. For example, a null from key
        // leads to a second extraction using reg.
        if (nonRewardedTag == null) {
            nonRewardedTag = extractTag(it, config.dataConfig.reg)
        }
    }

    private fun extractTag(adInfo: sg.bigo.ads.api.Ad, notMatchedValue: String?): String? {
        // The field name is passed through as given, and a null extraction result gives a null
        // tag.
        return AdDataExtractor2.extract(
            objectType = dataRef,
            hookedObject = adInfo,
            field = notMatchedValue,
            md = config.dataConfig.md
        )?.getValue()
    }

    override fun getSdkVersion(): String {
        return creativeId
    }

    override fun release() {
    }

    override fun getAdType(): AdMediaType {
        // Only REWARDED maps to VIDEO, and every other format maps to HTML.
        return when (adFormat) {
            AdFormat.REWARDED -> AdMediaType.VIDEO
            else -> AdMediaType.HTML
        }
    }

    override fun getData(): Void? {
        return null
    }
}
