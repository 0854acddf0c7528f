/*
 * Holds a player's initial mute state, whether muting worked, and its optional duration and URL.
 */
package p.haeg.adnetwork

data class PlayerInfo(
    val initialPlaybackState: MuteState,
    val wasAbleToMute: Boolean,
    val duration: Long = -1L,
    val videoUrl : String? = null
)
