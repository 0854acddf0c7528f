/*
 * Describes BidMachine to the adapter layer: availability is a class-presence check, and the name
 * is read from BidMachine's static VERSION field.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk
import io.bidmachine.BidMachine

class BidMachineNetwork : AdNetworkAdapter2() {

    override val adSdk = AdSdk.BID_MACHINE

    override val adapterName: String
        get() = AdapterRegistry.getStaticFieldValue(BidMachine::class.java, "VERSION")

    override val isAvailable: Boolean
        get() = ClassUtils.isClassAvailable("io.bidmachine.BidMachine")

}
