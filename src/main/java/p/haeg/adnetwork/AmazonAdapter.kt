/*
 * Identifies the Amazon APS SDK: it reports the installed SDK version as the adapter name and
 * checks whether the APS class is present.
 */
package p.haeg.adnetwork

import com.amazon.aps.ads.Aps
import com.appharbr.sdk.engine.AdSdk

internal class AmazonAdapter : AdNetworkAdapter2() {

    private val sdk: AdSdk = AdSdk.AMAZON
    private val version = "aps-android-"
    override val adSdk: AdSdk get() = sdk

    override val adapterName: String
        get() {
            return try {
                var versionString: String? = Aps.getSdkVersion()
                // For example, "aps-android-9.1.0-b" gives "9.1.0". A string without the prefix is
                // kept whole, and null or any exception gives "0.0.0".
                versionString = versionString?.takeIf { it.contains(version) }
                    ?.removePrefix(version)
                    ?.split("-")
                    ?.get(0) ?: versionString
                versionString ?: "0.0.0"
            } catch (e: Exception) {
                "0.0.0"
            }
        }

    override val isAvailable: Boolean
        get() = ClassUtils.classExists("com.amazon.aps.ads.Aps")
}
