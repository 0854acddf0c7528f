/*
 * Describes the AdSdk.MAX adapter: its name comes from AppLovinAdapter.factory, and its
 * availability from a class-presence check.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

class AppLovinMaxAdapter : AdNetworkAdapter2() {
    override val adSdk: AdSdk = AdSdk.MAX
    override val adapterName: String
        get() = AppLovinAdapter.factory.getAdapterName()
    override val isAvailable: Boolean
        get() = ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk")
}
