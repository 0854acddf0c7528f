/*
 * Describes the Prebid SDK. The name is the version read by reflection from Prebid's BuildConfig,
 * and availability is a class-presence check.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import org.prebid.mobile.core.BuildConfig

internal class PrebidAdapter : AdNetworkAdapter2() {

    override val adSdk: AdSdk
        get() = AdSdk.PREBID

    override val adapterName: String
        get() = VersionReader.getVersionFromField(
            BuildConfig::class.java,
            "VERSION"
        )

    override val isAvailable: Boolean
        get() = isClassLoaded("org.prebid.mobile.core.BuildConfig")
}
