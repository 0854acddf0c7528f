/*
 * Reads a creative id from the JSON that findJson returns for a view, following info, then
 * metadata, then raw_ad_creative_id. getData and getAdType report the data and video fields,
 * extractCreativeId stores the id, and load clears data.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class CreativeIdExtractor(
    private val reflectionId: AdObjectType,
    private val config: AdMediationInfo.AppConfig,
) : AdNetworkAdapterBase<Any?>() {

    private var data: String? = null
    private var video = false
    private var creativeId: String = ""

    override fun getData(): String? = data

    override fun getAdType(): AdMediaType {
        return if (video) {
            AdMediaType.VIDEO
        } else AdMediaType.NORMAL
    }

    override fun getAdInfo(): Nothing? = null

    override fun getSdkVersion(): String = creativeId

    override fun extractCreativeId(viewRef: WeakReference<Any?>) {
        val view = viewRef.get() ?: return
        // Skips the lookup only when both an id and data are already held.
        if (creativeId.isNotBlank() && data != null) return
        val cfg = config.creativeIdConfig()
        val json = findJson(
            reflectionId,
            validationObject = view,
            me = cfg.me,
            getters = cfg.keys,
            md = cfg.getActualMd(AdSdk.ADCOLONY, AdFormat.REWARDED)
        )
        // A missing level leaves creativeId unchanged; a missing key sets it to the empty string.
        json?.optJSONObject("info")?.optJSONObject("metadata")?.let { metadata ->
            creativeId = metadata.optString("raw_ad_creative_id", "")
        }
    }

    override fun load() {
        data = null
    }

    override fun release() = Unit
}
