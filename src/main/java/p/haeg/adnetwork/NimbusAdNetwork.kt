/*
 * Describes the Nimbus SDK adapter, reading its version from the Nimbus version field and
 * reporting availability by whether the Nimbus class can be loaded.
 */
package p.haeg.adnetwork

import com.adsbynimbus.Nimbus
import com.appharbr.sdk.engine.AdSdk

class NimbusAdNetwork : AdNetworkAdapter2() {

    override val adSdk = AdSdk.NIMBUS

    override val adapterName: String
        get() = AdapterRegistry.getVersionFromField(Nimbus::class.java, "version")

    override val isAvailable get() = ClassUtils.isClassAvailable("com.adsbynimbus.Nimbus")
}
