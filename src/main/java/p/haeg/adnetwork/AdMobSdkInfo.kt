/*
 * Describes the AdMob SDK to the adapter layer: its sdk type, whether MobileAds can be loaded, and
 * a version string taken from the SDK or a fixed fallback.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.google.android.gms.ads.MobileAds

internal class AdMobSdkInfo : AdNetworkAdapter2() {
    private val sdkType = AdSdk.ADMOB

    override val adSdk get() = sdkType

    override val adapterName: String get() = getVersionName()

    override val isAvailable: Boolean
        get() = isClassPresent("com.google.android.gms.ads.MobileAds")

    companion object {
        // Calls MobileAds.getVersion only when VersionInfo can be loaded; otherwise it returns the
        // fixed string.
        fun getVersionName(): String {
            return if (hasClass("com.google.android.gms.ads.VersionInfo")) {
                MobileAds.getVersion().toString()
            } else {
                "23.4.0"
            }
        }
    }
}
