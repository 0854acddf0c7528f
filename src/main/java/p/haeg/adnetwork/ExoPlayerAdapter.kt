/*
 * Stops and clears an ExoPlayer found inside an ad wrapper, and stops it again each time it
 * reaches the ready state. A BlockerEventsCollector is handed block as its callback and is
 * released through release.
 */
package p.haeg.adnetwork

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

internal class ExoPlayerAdapter(eventBus: EventBus, playerParams: PlayerParams) : PlayerExtractor(playerParams) {

    /**
     * The collector receives a reference to block, so it is the path by which block gets called.
     */
    private val eventHandler: BlockerEventsCollector = BlockerEventsCollector(eventBus, playerParams, ::block)

    fun block(wrapper: Any?) {
        if (wrapper == null) return
        // Checks that the class exists before the ExoPlayer class literal is used, so nothing
        // breaks when the ExoPlayer library is absent.
        if (!hasClass("com.google.android.exoplayer2.ExoPlayer")) return

        extractPlayerAsync(ExoPlayer::class.java, wrapper) { player ->
            player?.let {
                stopAndClear(player)

                // The player is already stopped here; without the Player class only the listener
                // that re-stops it later is skipped.
                if (!hasClass("com.google.android.exoplayer2.Player")) return@extractPlayerAsync

                try {
                    player.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)
                            // Stop the player again whenever it becomes ready
                            if (playbackState == Player.STATE_READY) {
                                stopAndClear(player)
                            }
                        }
                    })

                } catch (e: Exception) {
                    logError(e)
                }
            }
        }
    }

    private fun stopAndClear(player: ExoPlayer) {
        player.stop()
        player.clearMediaItems()
    }

    override fun release() {
        eventHandler.release()
    }
}
