/*
 * Gives typed lookups over the JSON that a serializable config produces. Each getter calls toJson
 * again and reads with org.json opt methods, so a missing or mistyped key yields a default instead
 * of an exception. Every method is synchronized on this reader, so lookups never overlap.
 */
package p.haeg.adnetwork

import org.json.JSONArray
import org.json.JSONObject

class JsonConfigReader(val baseJsonConfig: JsonSerializable) {

    @Synchronized
    fun getJson() = baseJsonConfig.toJson()

    @Synchronized
    fun getDouble(key: String?): Double {
        // Defaults are 0.0 here, 0 for longs, false, an empty string, or a new empty JSONArray or
        // JSONObject.
        return getJson().optDouble(key, 0.0)
    }

    @Synchronized
    fun getJsonArray(key: String?): JSONArray {
        return getJson().optJSONArray(key) ?: JSONArray()
    }

    @Synchronized
    fun getJsonObject(key: String?): JSONObject {
        return getJson().optJSONObject(key) ?: JSONObject()
    }

    @Synchronized
    fun getLong(key: String?): Long {
        return getJson().optLong(key, 0L)
    }

    @Synchronized
    fun getString(key: String?): String {
        return getJson().optString(key, "")
    }

    @Synchronized
    fun getBoolean(key: String?): Boolean {
        return getJson().optBoolean(key, false)
    }

    @Synchronized
    fun getIntOr(key: String?, defaultValue: Int): Int {
        return getJson().optInt(key, defaultValue)
    }

    @Synchronized
    fun getLongOr(key: String?, defaultValue: Long): Long {
        return getJson().optLong(key, defaultValue)
    }

    /**
     * Unlike getString, the caller chooses what a missing key returns.
     */
    @Synchronized
    fun getStringOr(key: String?, fallback: String): String {
        return getJson().optString(key, fallback)
    }


}
