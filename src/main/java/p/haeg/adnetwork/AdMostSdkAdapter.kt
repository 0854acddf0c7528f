/*
 * Describes AdMost as an ad SDK, taking its version from the AdMost singleton and its availability
 * from a class-presence check by name.
 */
package p.haeg.adnetwork

import admost.sdk.base.AdMost
import com.appharbr.sdk.engine.AdSdk

class AdMostSdkAdapter : AdNetworkAdapter2() {

    override val adSdk: AdSdk = AdSdk.ADMOST

    override val adapterName: String
        get() = AdMost.getInstance().version

    override val isAvailable: Boolean
        get() = ClassUtils.isSdkPresent("admost.sdk.base.AdMost_")
}
