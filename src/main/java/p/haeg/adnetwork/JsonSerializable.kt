/*
 * Contract for types that produce an org.json JSONObject representation.
 */
package p.haeg.adnetwork

import org.json.JSONObject

interface JsonSerializable {
    fun toJson(): JSONObject
}
