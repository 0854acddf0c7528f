/*
 * Accepts ad type 5, 15 or 50 only when the TTAdConstant class exists; every other case returns
 * false.
 */
package p.haeg.adnetwork

internal object TikTokAdTypeChecker {
    fun isSupportedAdType(adType: Int): Boolean {
        return (ClassUtils.classExists("com.bytedance.sdk.openadsdk.TTAdConstant")) && (adType == 5 || adType == 15 || adType == 50)
    }
}
