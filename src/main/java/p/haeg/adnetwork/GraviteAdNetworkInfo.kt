/*
 * Reports Gravite as available when the AATKit class is present, and takes its adapter version
 * string from AATKit itself.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.intentsoftware.addapptr.AATKit

internal class GraviteAdNetworkInfo : AdNetworkAdapter2() {

    override val adSdk = AdSdk.GRAVITE

    override val adapterName: String
        get() = AATKit.getVersion()

    override val isAvailable: Boolean
        get() = ClassUtils.isSdkClassAvailable("com.intentsoftware.addapptr.AATKit")


}
