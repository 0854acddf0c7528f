/*
 * Network config for the "native" ad format.
 */
package p.haeg.adnetwork

import org.json.JSONObject

internal class NativeFormatAdapter(data: JSONObject) :
    AdNetworkConfig(
        data = data,
        adFormat = "native"
    )
