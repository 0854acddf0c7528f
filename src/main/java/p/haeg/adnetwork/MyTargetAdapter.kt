/*
 * Describes the myTarget SDK to the adapter registry: its AdSdk constant, whether its classes are
 * present, and its version read from MyTargetVersion.VERSION.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import com.my.target.common.MyTargetVersion

class MyTargetAdapter : AdNetworkAdapter2() {
    override val adSdk: AdSdk = AdSdk.MYTARGET

    override val isAvailable: Boolean
        get() = ClassUtils.isClassAvailable("com.my.target.common.MyTargetVersion")

    override val adapterName: String
        get() = AdapterRegistry.getVersionFromField(MyTargetVersion::class.java, "VERSION")
}
