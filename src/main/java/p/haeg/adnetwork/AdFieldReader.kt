/*
 * Reads private fields of an ad object by reflection to tell whether its interstitial state is
 * ready to display a Prebid ad, and to get its GAM ad unit id.
 */
package p.haeg.adnetwork

object AdFieldReader {

    fun isReadyToDisplayPrebid(ad: Any): Boolean {
        val field = ReflectionFieldUtils.findField(ad::class.java, "interstitialAdUnitState")
        field?.isAccessible = true
        val value = field?.get(ad)?.toString()
        // A missing field or null value gives false.
        return value?.equals("READY_TO_DISPLAY_PREBID") ?: false
    }

    fun getGamAdUnitId(ad: Any): String? {
        val field = ReflectionFieldUtils.findField(ad::class.java, "gamAdUnitId")
        field.isAccessible = true
        return field.get(ad) as? String
    }

}
