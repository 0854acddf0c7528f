/*
 * Default listener values: ad state unknown, availability true, and canShow false for any params.
 */
package p.haeg.adnetwork

internal abstract class BaseNoOpAdData : ActivityListener {
    override val adState: AdMediaType
        get() = AdMediaType.UNKNOWN

    override val isAvailable: Boolean
        get() = true

    override fun canShow(params: EnrichParams): Boolean = false
}
