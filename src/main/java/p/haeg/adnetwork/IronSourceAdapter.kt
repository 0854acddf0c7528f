/*
 * Reports the IronSource SDK type, uses the IronSource SDK version as its adapter name, and is
 * available only when IronSourceUtils is on the classpath.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.ironsource.mediationsdk.utils.IronSourceUtils

class IronSourceAdapter : AdNetworkAdapter2() {

    override val adSdk: AdSdk = AdSdk.IRONSOURCE

    override val adapterName: String
        get() = IronSourceUtils.getSDKVersion()

    override val isAvailable: Boolean
        get() = ClassUtils.isClassPresent("com.ironsource.mediationsdk.utils.IronSourceUtils")
}
