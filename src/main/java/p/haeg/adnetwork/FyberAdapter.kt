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
    override val adapterName: String
        // Calls the SDK class directly, so read this only when isAvailable is true.
        get() = InneractiveAdManager.getVersion()

    override val isAvailable: Boolean
        get() = ClassUtils.isClassAvailable("com.fyber.inneractive.sdk.external.InneractiveAdManager")

}
