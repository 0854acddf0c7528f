package p.haeg.adnetwork

import com.appharbr.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd
import com.my.target.common.models.ImageData
import com.my.target.common.models.VideoData
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Reads the data of a MyTarget ad object through reflection and exposes it
 * as a JSON structure (landing page, description, title, images and video)
 * or, for HTML ads, as the raw source markup.
 */
internal class AdMarkupData(
    private val adFormat: AdFormat,
    private val config: GsonJsonConfig?,
) : AdNetworkAdapterBase<Any>() {
    private var adId: String = ""
    private var markup: String? = null
    private var adType: AdJsonType = AdJsonType.NATIVE_AD
    private var renderType: AdMediaType = AdMediaType.NORMAL
    private var dataType: AdMarkupType = AdMarkupType.UNKNOWN
    private var data: JSONObject? = null
    private var videoUrl: String? = null

    /**
     * Nothing to release.
     */
    override fun onRelease() = Unit

    /**
     * Reads the ad data from the ad object held by [adView], unless an ad id was already found.
     */
    override fun loadFromAdView(adView: WeakReference<Any>) {
        // Once an id was read, later calls keep the first result; load() clears data and markup
        // but leaves adId as it is.
        if (adId.isNotBlank()) {
            return
        }

        // Without the MyTarget SDK present, referencing BaseAd below would fail to load the class,
        // so return first.
        if (!ClassUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            return
        }

        // Banners are read from the held object as is; other formats must be a BaseAd, otherwise
        // nothing is read.
        val adObject = when (adFormat) {
            AdFormat.BANNER -> adView.get()
            else -> (adView.get() as? BaseAd)?.let { it }
        } ?: return

        // Without a config there is no lookup key, so nothing is read.
        config?.getStringConfig()?.let {
            ReflectionUtils.findValue(it.key, adObject, it.md)?.let { data ->
                parseType(data)
                // parseType must run first, because parseId branches on the dataType it sets.
                parseId(data)
            }
        }
    }

    /**
     * Reads the MyTarget [ImageData] stored in [imageField] of [data] and
     * returns its URL if it is not blank.
     */
    private fun getImageUrl(data: Any?, imageField: String): String? =
        (ReflectionFieldUtils.getFieldValue(data, imageField, 2, ImageData::class.java))
            ?.url
            ?.takeIf { it.isNotBlank() }

    private fun parseType(data: Any?) {
        // A "type" of "html" in any letter case means MRAID markup rendered as HTML; any other
        // value is JSON. If the field is missing, dataType keeps its value.
        ReflectionFieldUtils.getFieldValue(data, "type", 2, String::class.java)
            ?.let { type ->
                dataType = if (type.equals("html", ignoreCase = true)) {
                    renderType = AdMediaType.HTML
                    AdMarkupType.MRAID
                } else {
                    AdMarkupType.JSON
                }
            }
    }

    /**
     * Reads the identifier from the [data] object and, for HTML payloads,
     * captures the source markup; otherwise parses the ad metadata.
     */
    private fun parseId(data: Any?) {
        // A missing id becomes empty, so the guard in loadFromAdView lets a later call try again.
        adId = ReflectionFieldUtils.getFieldValue(data, "id", 2, String::class.java) ?: ""
        if (dataType == AdMarkupType.MRAID) {
            markup = ReflectionFieldUtils.getFieldValue(data, "source", 2, String::class.java)
        } else {
            parseMetadata(data)
        }
    }

    /**
     * Looks up icon and image URLs on the [data] object and appends them to the
     * parsed JSON structure.
     */
    private fun addImages(data: Any?) {
        val icon = getImageUrl(data, "icon")
        val img = getImageUrl(data, "image")

        this.data?.apply {
            icon?.let { put("icon", it) }
            img?.let { put("image", it) }
        }
        // The fallback adds an image only when neither icon nor image was found.
        addFallbackImage(data)
    }

    /**
     * Extracts metadata such as landing page, description, title, and any
     * available video asset from the provided [data] object.
     */
    private fun parseMetadata(data: Any?) {
        val landing = ReflectionFieldUtils.getFieldValue(data, "trackingLink", 2, String::class.java)
        val desc = ReflectionFieldUtils.getFieldValue(data, "description", 2, String::class.java)
        val subject = ReflectionFieldUtils.getFieldValue(data, "title", 2, String::class.java)

        // org.json drops a key whose value is put as null, so absent fields are left out of the
        // JSON.
        this.data = JSONObject().apply {
            put("landing_page", landing)
            put("description", desc)
            put("title", subject)
        }
        // parseVideo must run before updateAdType, because the ad type depends on videoUrl.
        parseVideo(data)
        updateAdType()
    }

    private fun parseVideo(data: Any?) {
        // VideoData and ImageData are both referenced below; if either class is missing, neither
        // video nor images are added.
        if (ClassUtils.isClassAvailable("com.my.target.common.models.VideoData") &&
            ClassUtils.isClassAvailable("com.my.target.common.models.ImageData")
        ) {
            val videoId = ReflectionUtils.findValue("videoBanner", data, 1)
            // A video banner takes priority and images are looked up only when there is none; a
            // banner without a URL still sets VIDEO but adds no "video" key.
            videoId?.let { id ->
                val result = ReflectionUtils.findTypedValue(
                    AdObjectType.MYTARGET_VIDEO_DATA_OBJECT, VideoData::class.java, id,
                    config?.getStringConfig()?.ml
                )
                videoUrl = result?.url

                this.data?.put("video", videoUrl)
                renderType = AdMediaType.VIDEO
            } ?: addImages(data)
        }
    }

    override fun load() {
        // Only the payload and markup are cleared; id, types and video URL keep their values.
        data = null
        markup = null
    }

    override fun getData(): JSONObject? = data

    private fun updateAdType() {
        adType = when (adFormat) {
            AdFormat.INTERSTITIAL -> if (hasVideoUrl()) {
                AdJsonType.INTERSTITIAL_VAST
            } else {
                AdJsonType.INTERSTITIAL_AD_JSON
            }

            AdFormat.REWARDED -> if (hasVideoUrl()) {
                AdJsonType.REWARDED_AD_JSON
            } else {
                AdJsonType.REWARDED_AD_JSON_2
            }

            AdFormat.NATIVE -> if (hasVideoUrl()) {
                AdJsonType.UNIFIED_NATIVE_AD_WITH_VIDEO
            } else {
                AdJsonType.NATIVE_AD
            }

            else -> AdJsonType.NATIVE_AD
        }
    }

    fun isJsonType(): Boolean {
        return dataType == AdMarkupType.JSON
    }

    fun hasVideoUrl(): Boolean = !videoUrl.isNullOrBlank()

    override fun getAdInfo(): AdJsonType = adType
    override fun getAdType(): AdMediaType = renderType
    /**
     * Returns the ad id read from the payload.
     */
    override fun getSdkVersion(): String = adId
    override fun getMarkup(): String? = markup

    /**
     * Only the first list element is used; an empty list or a non-ImageData element gives null.
     */
    private fun getFirstImageUrl(data: Any?, fieldName: String): String? =
        (ReflectionFieldUtils.getFieldValue(data, fieldName, 0, ArrayList::class.java)
            ?.getOrNull(0) as? ImageData)
            ?.url
            ?.takeIf { it.isNotBlank() }

    private fun addFallbackImage(data: Any?) {
        val hasAnyImage = this.data?.let { json ->
            json.has("icon") || json.has("image")
        } ?: false

        if (hasAnyImage) {
            return
        }

        // Portrait images win; the landscape list is read only when no portrait URL exists.
        val portraitImg = getFirstImageUrl(data, "portraitImages")
        portraitImg?.let { url ->
            this.data?.put("image", url)
            return
        }

        val landscapeImg = getFirstImageUrl(data, "landscapeImages")
        landscapeImg?.let { url ->
            this.data?.put("image", url)
        }
    }
}
