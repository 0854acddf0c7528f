/*
 * Holds an ad SDK along with its adapter version, integrated version and supported version range.
 */
package p.haeg.adnetwork

import com.appharbr.sdk.engine.AdSdk

class AdapterVersionInfo(
    internal val adSdk: AdSdk,
    internal val adapterVersion: String,
    internal val integratedAppHarbrVersion: String,
    internal val appHarbrVersionRange: String
)
