/*
 * Extracts data from a Yandex BannerAdView once per load cycle and serves it as either native JSON
 * or HTML. bindAdView first tries the structure extractor and flattens its output into title,
 * description, image and landing page; if that gives nothing it falls back to the HTML extractor.
 * dataState decides which field data returns and whether og reports a native banner, and load
 * resets all three fields so the next bind extracts again.
 */
package p.haeg.adnetwork

import android.util.Base64
import com.yandex.mobile.ads.banner.BannerAdView
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import org.json.JSONObject

/**
 * Extracts Yandex banner data, either as parsed native JSON or as HTML,
 * and keeps it cached until it is cleared.
 */
class YandexBannerData(val parentConfig: BannerAdData?) : AdNetworkAdapterBase<Any>() {

    /**
     * NORMAL after native parsing, HTML once HTML is found, UNKNOWN until then.
     */
    private var dataState: AdMediaType = AdMediaType.UNKNOWN

    /**
     * Non-null marks extraction as done; in the HTML fallback it holds Unit as a marker while the
     * markup sits in htmlData.
     */
    private var cachedData: Any? = null
    private var htmlData: String? = null

    override val data: Any?
        get() {
            // When parseNativeJson switches to HTML, cachedData still holds the partial JSON, but
            // this returns htmlData instead.
            return if (isHtmlFormat()) htmlData else cachedData
        }
    override val adText: String = ""

    override val og: AdJsonType?
        get() {
            return if (dataState == AdMediaType.NORMAL) AdJsonType.NATIVE_BANNER_AD else null
        }
    override val adType: AdMediaType
        get() = dataState

    /**
     * Must run before binding a new ad, since bindAdView returns early while cachedData is set.
     */
    override fun load() {
        cachedData = null
        htmlData = null
        dataState = AdMediaType.UNKNOWN
    }

    override fun release() {

    }


    fun isHtmlFormat(): Boolean {
        return dataState == AdMediaType.HTML
    }

    override fun bindAdView(adView: WeakReference<Any>) {
        if (cachedData != null) return
        // Skips when the Yandex banner class is not on the classpath or the referenced view was
        // collected or is another type.
        if (!ClassUtils.isClassAvailable("com.yandex.mobile.ads.banner.BannerAdView")) return
        val bannerAdView = adView.get() as? BannerAdView ?: return

        parentConfig?.internalDetails?.let {
            AdDataExtractor2.extract(
                AdObjectType.YANDEX_BANNER_STRUCTURE_DATA,
                bannerAdView,
                it.key,
                it.md,
            )?.let { data ->
                if (data.value != null) {
                    // Set before parsing because parseNativeJson can switch it to HTML when a
                    // media asset carries matching HTML.
                    dataState = AdMediaType.NORMAL
                    cachedData = parseNativeJson(data.value!!)
                }
            }
        }

        // Reached when the first extractor gave no value or parentConfig had no internal details.
        if (cachedData == null) {
            parentConfig?.dataDetails?.let {
                AdDataExtractor2.extract(
                    AdObjectType.YANDEX_BANNER_DATA,
                    bannerAdView,
                    it.key,
                    it.md,
                )?.let { data ->
                    if (data.value != null) {
                        dataState = AdMediaType.HTML
                        htmlData = data.value
                        // Unit marks extraction as done; data then returns htmlData because
                        // dataState is HTML.
                        cachedData = Unit
                    }
                }
            }
        }
    }

    /**
     * Example: assets title "A", body "B" and media with an image give title A, description B,
     * image, imageW, imageH and landing_page.
     */
    private fun parseNativeJson(json: String): JSONObject {
        val accumulator = JSONObject()
        val rootObject = JSONObject(json)
        val nativeObject =
            rootObject.optJSONObject("native")

        val ads = nativeObject?.optJSONArray("ads")
        // A root without a native object, ads array or first ad returns the empty object, with no
        // landing page.
        val ad = ads?.optJSONObject(0) ?: return accumulator
        val assets = ad.optJSONArray("assets")
        assets?.let {
            for (i in 0 until assets.length()) {
                val arr = assets.optJSONObject(i) ?: continue
                // Only the first ad is read; other asset names are ignored, and a repeated title
                // or body overwrites the earlier value.
                when (arr.optString("name")) {
                    "title" -> {
                        accumulator.put(
                            "title",
                            arr.getString("value")
                        )
                    }

                    "body" -> {
                        accumulator.put(
                            "description",
                            arr.getString("value")
                        )
                    }

                    "media" -> {
                        val value = arr.optJSONObject("value")
                        if (value != null) {
                            // A media value with a media key takes the HTML route; if extractHtml
                            // returns HTML, parsing stops and the partial object is returned
                            // without a landing page.
                            if (value.has("media")) {
                                htmlData = extractHtml(value)
                                if (htmlData != null) {
                                    dataState = AdMediaType.HTML
                                    return accumulator
                                }
                            } else {
                                // Otherwise the image URL and size are copied; opt keeps w and h
                                // in their original JSON types.
                                val image = value.optJSONObject("image")
                                if (image != null) {
                                    accumulator.put("image", image.optString("url"))
                                    accumulator.put("imageW", image.opt("w"))
                                    accumulator.put("imageH", image.opt("h"))
                                }
                            }

                        }

                    }
                }
            }
        }
        val link = ad.optJSONObject("link")
        // put with a null value removes the key, so a missing link leaves landing_page out, while
        // a link without url gives an empty string.
        accumulator.put(
            "landing_page",
            link?.optString("url")
        )
        return accumulator
    }

    /**
     * Accepts the HTML only when it contains the dataDetails key, either as is or after Base64
     * decoding to UTF-8; a decode failure or a miss returns null.
     */
    private fun extractHtml(obj: JSONObject): String? {
        val key = parentConfig?.dataDetails ?: return null
        val media = obj.optJSONObject("media")?.optString("html") ?: return null
        return if (media.contains(key.key)) media else {
            runCatching { String(Base64.decode(media, Base64.DEFAULT), StandardCharsets.UTF_8) }.getOrNull()?.let {
                if (it.contains(key.key)) it else null
            }
        }
    }
}
