/*
 * Finds the Unity Ads video player view in an activity, mutes it if it is audible, and reports the
 * mute state and the video duration to a callback. Nothing is reported in four cases: the SDK is
 * disabled, the player class is missing, the root is not an Activity, or no matching view is
 * found.
 */
package p.haeg.adnetwork

import android.app.Activity
import com.unity3d.services.ads.video.VideoPlayerView

private const val UNITY_VIDEO_PLAYER_VIEW_CLASS_NAME = "com.unity3d.services.ads.video.VideoPlayerView"

class UnityVideoPlayerAdapter(playerParams: PlayerParams) :
    PlayerConfigLoader(playerParams), MediationAdCallback {
    override fun notifyResult(rootView: Any?, callback: ResultCallback) {
        if (!isSdkEnabled() || !isClassAvailable(UNITY_VIDEO_PLAYER_VIEW_CLASS_NAME)) return

        val activity = rootView as? Activity ?: return
        // The view is located by class name, and the cast fails softly to a return if the found
        // view is not a VideoPlayerView.
        val videoPlayerView = ViewFinder.findViewByClassNames(activity, arrayOf(UNITY_VIDEO_PLAYER_VIEW_CLASS_NAME)) as? VideoPlayerView ?: return
        val muteState = muteAndGetState(videoPlayerView)
        val totalDuration = videoPlayerView.duration.toLong()
        sendPlayerState(callback, muteState, totalDuration)

    }

    fun muteAndGetState(videoPlayerView: VideoPlayerView): MuteState {
        // Any nonzero volume counts as unmuted and is then forced to 0. The returned state
        // therefore describes the player before muting, so a call on an audible player reports
        // UnMuted.
        return if (videoPlayerView.volume != 0f) {
            videoPlayerView.volume = 0F
            MuteState.UnMuted
        } else {
            MuteState.Muted
        }
    }

    fun sendPlayerState(callback: ResultCallback, muteState: MuteState, totalDuration: Long) {
        callback.onResult(
            PlayerInfo(
                muteState = muteState,
                playerFound = true,
                totalDuration = totalDuration
            )
        )
    }

    override fun notifyReady() {}
}
