/*
 * Gets a Chartboost full-screen ad from a mediated object by reflection. It returns null when the
 * Chartboost Ad class is not loaded, and a null location is passed on as 0.
 */
package p.haeg.adnetwork

import com.chartboost.sdk.ads.Ad

object ChartboostAdHelper {

    fun createFullScreenAd(mediatedAdObject: Any?, location: Int?): Any? {
        if (!ClassUtils.isClassLoaded("com.chartboost.sdk.ads.Ad")) {
            return null
        }

        return ReflectionUtils.invokeReflection(
            type = AdObjectType.CHARTBOOST_FULL_SCREEN_AD,
            clazz = Ad::class.java,
            instance = mediatedAdObject,
            genericConfigDetails = location ?: 0
        )
    }
}
