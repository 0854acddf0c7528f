/*
 * Holds the ids for one native ad, where only the JSON id is required.
 */
package p.haeg.adnetwork

internal data class AdmobGamNativeAdReflectionIds(
    val jsonReflectionId: AdObjectType,
    val objectReflectionId: AdObjectType? = null,
    val customObjectReflectionId: AdObjectType? = null,
)
