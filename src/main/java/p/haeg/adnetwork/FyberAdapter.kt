package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.fyber.inneractive.sdk.external.InneractiveAdManager

/**
 * Fyber adapter: reports the Fyber SDK version and whether the SDK is available.
 */
internal class FyberAdapter : AdNetworkAdapter2() {

    override val adSdk: AdSdk = AdSdk.FYBER

    /**
     * Returns the Fyber SDK version.
     */
    override fun getAdapterName(): String {
        // Calls the SDK class directly, so call this only when isAvailable() returns true.
        return InneractiveAdManager.getVersion()
    }

    override fun isAvailable(): Boolean {
        return ClassUtils.isClassAvailable("com.fyber.inneractive.sdk.external.InneractiveAdManager")
    }

}
