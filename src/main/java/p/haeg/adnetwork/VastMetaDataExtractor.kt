/*
 * Base extractor whose optional queries default to UNKNOWN, null or false, so subclasses override
 * only what their network supplies. Each subclass must provide load and sdkVersion.
 */
package p.haeg.adnetwork

internal abstract class VastMetaDataExtractor<T> : MetaDataExtractor<T> {

    open fun getMarkupType(): AdMarkupType = AdMarkupType.UNKNOWN

    open fun getAdType(): AdMediaType = AdMediaType.UNKNOWN

    abstract fun load()

    open fun getAdIdentifier(adObject: Any?): String? = null

    abstract val sdkVersion: String

    open fun getAdInfo(): AdJsonType? = null

    open fun getPlacement(): String? = null

    open fun getMarkup(): String? = null

    open fun getCustomData(): String? = null

    open val isBidding: Boolean
        get() = false
}
