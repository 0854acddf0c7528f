/*
 * Reports the XMediator SDK as available when its BuildConfig class exists; its adapter name is a
 * fixed string.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

class XMediatorAdapter : AdNetworkAdapter2() {
    override val adSdk: AdSdk = AdSdk.XMEDIATOR

    override val isAvailable: Boolean
        get() = ClassUtils.isClassAvailable("com.etermax.xmediator.core.BuildConfig")

    override val adapterName: String
        get() = "1.3.0"

}
