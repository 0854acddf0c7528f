/*
 * Collects Nimbus bid details for in-app bidding. extract resolves the bid response from the
 * params, takes its creative id, media type and markup, and then classifies the markup as VAST or
 * MRAID. Parsing runs only while the markup type is still UNKNOWN, so the results of the first
 * extract that finds markup stay in place. The getters expose those results.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

internal class NimbusBidAdapter(
    private val adNetworkParams: AdNetworkParams,
) : MetaDataExtractor<InAppBidding> {

    private var vastMarkup: String? = null
    private var mraidMarkup: String? = null
    private var creativeId: String = ""
    private var adType: AdMediaType = AdMediaType.UNKNOWN
    private var markupType: AdMarkupType = AdMarkupType.UNKNOWN

    fun parseMarkup(markup: String?) {
        if (markup == null) return
        try {
            // Markup starting with an XML declaration counts as VAST. Anything else, including
            // empty text, is treated as MRAID with the HTML media type, which overrides the type
            // set from the bid.
            if (markup.startsWith("<?xml")) {
                markupType = AdMarkupType.VAST
                vastMarkup = markup
            } else {
                markupType = AdMarkupType.MRAID
                mraidMarkup = markup
                adType = AdMediaType.HTML
            }
        } catch (_: Exception) {
        }
    }

    fun parseBidResponse(): String? {
        val response = NimbusResponseResolver.resolveFromParams(adNetworkParams)
        response?.bid?.let { bidResponse ->
            bidResponse.crid?.let {
                // When the id contains "<crid>", the kept text starts at that tag and includes it;
                // for example, "ab<crid>7" becomes "<crid>7".
                val crid = if (it.indexOf("<crid>") >= 0) it.substring(it.indexOf("<crid>")) else it
                creativeId = crid
            }
            // Any bid type other than "video", including null, maps to NORMAL.
            adType = if (bidResponse.type == "video") AdMediaType.VIDEO else AdMediaType.NORMAL
            return bidResponse.markup
        }
        return null
    }

    fun getVastMarkup() = vastMarkup
    fun getMraidMarkup() = mraidMarkup
    fun getCreativeId() = creativeId
    fun getAdType() = adType
    fun isVast() = markupType == AdMarkupType.VAST

    override fun extract(inAppBiddingWeakRef: WeakReference<InAppBidding>) {
        // If no response or bid is found, parseMarkup gets null and the type stays UNKNOWN, so the
        // next extract tries again.
        if (markupType == AdMarkupType.UNKNOWN) {
            parseMarkup(parseBidResponse())
        }
    }

    /**
     * No data object is produced; getData always returns null.
     */
    override fun getData(): Nothing? = null
}
