/*
 * Lists creative formats, each paired with a path string; UNKNOWN carries the plain value unknown,
 * while the others use programmatic or comet prefixes.
 */
package p.haeg.adnetwork

enum class CreativeFormat2(val path: String) {
    UNKNOWN("unknown"),
    MRAID_HTML("programmatic/mraid"),
    MRAID_HTML_URL("programmatic/mraid-url"),
    MRAID_HTML_VIDEO("programmatic/admob-video"),
    MRAID_HTML_ENCODED("programmatic/static-interstitial"),
    VAST_ENCODED("programmatic/vast"),
    VAST("programmatic/vast-vpaid"),
    JSON("comet/campaign"),
    ADMOB_AD_REDIRECTION("programmatic/scar-admob-video");

}
