/*
 * Declares the remote ad configuration for the native format, keyed by the "native" suffix.
 */
package p.haeg.adnetwork

import org.json.JSONObject

class NativeFormatConfig(jsonObject: JSONObject?): RemoteAdConfig(jsonObject, "native")
