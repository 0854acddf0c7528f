/*
 * Lists the ad media kinds, each with a fixed integer code.
 */
package p.haeg.adnetwork

enum class AdMediaType(val value: Int) {
    UNKNOWN(-1),
    NORMAL(1),
    VIDEO(2),
    HTML(3)
}
