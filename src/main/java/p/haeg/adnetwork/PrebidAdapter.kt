package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import org.prebid.mobile.core.BuildConfig

internal class PrebidAdapter : AdNetworkAdapter2() {

    override val sdk: AdSdk
        get() = AdSdk.PREBID

    override val adapterName: String
        get() = VersionReader.getVersionFromField(
            BuildConfig::class.java,
            "VERSION"
        )

    override fun isAvailable(): Boolean {
        // Reports availability by class presence, so a missing Prebid SDK gives false.
        return isClassLoaded("org.prebid.mobile.core.BuildConfig")
    }
}
