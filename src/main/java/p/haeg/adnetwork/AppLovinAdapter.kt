/*
 * Describes the AppLovin SDK to the registry: its adapter name is the AppLovin SDK version
 * constant, and it counts as available only when the AppLovin SDK class is found at runtime.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.applovin.sdk.AppLovinSdk

internal class AppLovinAdapter : AdNetworkAdapter2() {

    override val adSdk: AdSdk = AdSdk.APPLOVIN

    override val adapterName: String
        get() = Companion.getSdkVersion()

    companion object {
        fun getSdkVersion(): String {
            return AppLovinSdk.VERSION
        }
    }

    override val isAvailable: Boolean
        get() = ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk")
}
