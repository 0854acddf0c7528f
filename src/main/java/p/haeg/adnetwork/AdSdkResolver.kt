/*
 * Maps an ad network name to an AdSdk, first with AdSdk.valueFrom and, only when that gives NONE,
 * with a small table of other names. It also returns two fixed activity class names.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

object AdSdkResolver {
    /**
     * Resolves an ad network name to its AdSdk value
     */
    fun resolveSdk(adNetworkName: String): AdSdk {
        val sdk = AdSdk.valueFrom(adNetworkName)
        if (sdk == AdSdk.NONE) {
            // Fall back to alternative network names
            return mapLegacyName(adNetworkName)
        }
        return sdk
    }
    
    /**
     * Matching is exact and case-sensitive, so any name other than these two stays NONE.
     */
    private fun mapLegacyName(name: String): AdSdk {
        return when (name) {
            "crosspromotion" -> AdSdk.IRONSOURCE
            "unityads" -> AdSdk.UNITY
            else -> AdSdk.NONE
        }
    }

    fun getActivityClassNames(): List<String> {

        val configs =  mutableListOf<String>()

        configs.add("com.ironsource.sdk.controller.ControllerActivity")
        configs.add("com.ironsource.sdk.controller.OpenUrlActivity")

        return configs
    }

}
