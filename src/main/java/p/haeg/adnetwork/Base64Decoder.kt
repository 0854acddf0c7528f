package p.haeg.adnetwork

import android.util.Base64
import java.nio.charset.StandardCharsets

internal object Base64Decoder {

    /**
     * Decodes the given content based on the specified encoding type.
     * An empty encoding returns the content unchanged, an unknown one returns null.
     */
    fun decodeContent(encoding: String?, content: String): String? {
        // The encoding match is exact and case-sensitive, so "BASE64" returns null.
        return when (encoding) {
            "base64" -> decodeBase64(content)
            "" -> content
            else -> null
        }
    }

    /**
     * Decodes a Base64 encoded string into a UTF-8 decoded String.
     */
    fun decodeBase64(base64: String?): String {
        // Base64.DEFAULT accepts line breaks. Malformed input throws IllegalArgumentException.
        val decodedBytes = Base64.decode(base64, Base64.DEFAULT)
        return String(decodedBytes, StandardCharsets.UTF_8)
    }
}
