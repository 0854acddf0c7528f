/*
 * Native adapter that passes its JSON object and the string "native" to NativeAdBase.
 */
package p.haeg.adnetwork

import org.json.JSONObject

internal class NativeMarkupAdapter(nativeObj: JSONObject) : NativeAdBase(nativeObj, "native")
