/*
 * Reports the AdColony SDK, a fixed adapter name, and whether the AdColony class can be found by
 * reflection.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

class AdColonyAdapter : AdNetworkAdapter2() {
    @JvmField
    val sdk: AdSdk = AdSdk.ADCOLONY

    override val adSdk: AdSdk
        get() = sdk

    override val isAvailable: Boolean get() = ReflectionUtils.isClassAvailable("com.adcolony.sdk.AdColony")
    override val adapterName: String
        get() = "4.8.0"
}
