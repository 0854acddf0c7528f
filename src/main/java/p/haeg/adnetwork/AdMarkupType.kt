/*
 * Lists the kinds of ad markup, each with an integer code; UNKNOWN uses -1.
 */
package p.haeg.adnetwork

internal enum class AdMarkupType(val code: Int) {
    UNKNOWN(-1),
    JSON(1),
    VAST(2),
    MRAID(3)
}
