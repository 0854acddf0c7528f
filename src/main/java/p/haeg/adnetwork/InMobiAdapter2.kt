/*
 * Describes the InMobi network: its SDK id, whether the SDK class is present, and the SDK version
 * as name.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.inmobi.sdk.InMobiSdk

class InMobiAdapter2() : AdNetworkAdapter2() {

    override val adSdk: AdSdk = AdSdk.INMOBI

    override val isAvailable: Boolean
        get() = ClassUtils.classExists("com.inmobi.sdk.InMobiSdk")

    override val adapterName: String get() = InMobiSdk.getVersion()
}
