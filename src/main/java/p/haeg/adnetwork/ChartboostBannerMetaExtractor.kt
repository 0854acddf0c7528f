/*
 * Pulls a creative id and ad markup out of a banner's internal Ad object found behind the ad view.
 * extractData locates the Ad and resolves its data string, then takes the creative id from it as
 * JSON or through a regex, falling back to a JSON lookup on the Ad. It then replaces adData with
 * decoded markup when a parent map is found. Once a non-blank creative id is stored, later calls
 * do nothing.
 */
package p.haeg.adnetwork

import com.chartboost.sdk.ads.Ad
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

@Suppress("RestrictedApi", "unused")
internal class ChartboostBannerMetaExtractor(
    private val config: ChartboostBannerConfig
) : MetaDataExtractor<Any?> {

    private var adData: String? = null
    private var creativeId = ""

    fun getCreativeId() = creativeId

    override fun extractData(volatileAdView: WeakReference<Any?>) {
        if (creativeId.isNotBlank()) return
        // Ad::class.java below is reached only when the class can be found by name.
        if (!isClassAvailable("com.chartboost.sdk.ads.Ad")) return
        val ad = findValue(
            AdObjectType.CHARTBOOST_BANNER_DATA_OBJ,
            Ad::class.java,
            volatileAdView.get(),
            config.objConfig.md,
        ) ?: return

        val dataConfig = config.creativeId
        val result = resolve(
            AdObjectType.CHARTBOOST_BANNER_DATA,
            ad,
            key = dataConfig.key,
            md = dataConfig.md,
        ) ?: return
        adData = parseCreativeId(result.data)

        if (creativeId.isBlank()) {
            creativeId = extractCrid(ad).orEmpty()
        }

        resolve(
            AdObjectType.CHARTBOOST_BANNER_DATA_PARENT,
            ad,
            key = dataConfig.rawCidRawData ?: "post_video",
            md = dataConfig.md,
        ).storeEncodedAdm()
    }

    override fun getData() = adData

    /**
     * Valid JSON sets creativeId from "crid" ("" when missing) and returns null. Otherwise the
     * whole first regex match is wrapped in braces and parsed, so a match "crid":"7" gives 7, and
     * the raw string is returned.
     */
    private fun parseCreativeId(data: Any?): String? {
        if (data !is String) return null
        try {
            JSONObject(data).let {
                it.optString("crid").let { crid ->
                    creativeId = crid
                }
                return null
            }
        } catch (e: JSONException) {
            Regex(config.creativeId.reg).findAll(data).firstOrNull()?.groups?.firstOrNull()?.value?.let {
                try {
                    JSONObject("{$it}").optString("crid").let { crid ->
                        this.creativeId = crid
                    }
                } catch (e: JSONException) {
                    logError(e)
                }
            }
            return data
        }
    }

    private fun extractCrid(ad: Ad): String? = try {
        config.jsonConfig?.let { config ->
            findJson(
                AdObjectType.CHARTBOOST_BANNER_CRID,
                validationObject = ad,
                me = config.me,
                getters = config.keys,
                md = config.md
            )?.optString(config.value)
        }
    } catch (e: Exception) {
        logError(e)
        null
    }

    /**
     * A missing or non-string adm entry throws and is logged, leaving adData as it was; without an
     * encoding entry an empty encoding is passed.
     */
    private fun AdResult<String>?.storeEncodedAdm() {
        val map = this?.rawData as? Map<*, *> ?: return
        try {
            val adm = map["{% adm %}"] as String
            map["{% encoding %}"]?.let {
                adData = BASE64.decodeContent(it as? String, adm)
            } ?: run {
                adData = BASE64.decodeContent("", adm)
            }
        } catch (e: Exception) {
            logError(e)
        }
    }
}
