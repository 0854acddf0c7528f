/*
 * Receives calls from the player page's JavaScript and forwards them to a PlayerEventListener.
 * Each method marked JavascriptInterface can be called from the page under the name the bridge is
 * registered with. State changes arrive as integer codes and are mapped to PlayerState first.
 * WebView runs these bridge calls on its own background thread, not the UI thread, so listeners
 * must move work to the UI thread themselves.
 */
package com.tellaria.android.widget.youtubeplayer;

public class PlayerJsBridge {
    PlayerJsBridge.PlayerEventListener listener;

    public interface PlayerEventListener {
        void onReady();
        void onFullscreen(boolean isFullscreen);
        void onStateChanged(PlayerState state);
        void onError();
    }

    public enum PlayerState {
        /**
         * Codes follow the YouTube iframe API player states.
         */
        UNSTARTED(-1),
        ENDED(0),
        PLAYING(1),
        PAUSED(2),
        BUFFERING(3),
        CUED(5);
        private final int code;

        PlayerState(int code) {
            this.code = code;
        }

        /**
         * This is an instance method, so a caller may use any constant to reach it. Codes with no
         * match, such as 4, give UNSTARTED, the same as -1.
         */
        public PlayerState fromCode(int code) {
            if (code == ENDED.code) {
                return ENDED;
            } else if (code == PLAYING.code) {
                return PLAYING;
            } else if (code == PAUSED.code) {
                return PAUSED;
            } else if (code == BUFFERING.code) {
                return BUFFERING;
            } else if (code == CUED.code) {
                return CUED;
            }
            return UNSTARTED;
        }
    }

    PlayerJsBridge(PlayerEventListener listener) {
        this.listener = listener;
    }

    /**
     *  Javascript interface methods *
     */

    @android.webkit.JavascriptInterface
    public void onPlayerReady() {
        listener.onReady();
    }

    @android.webkit.JavascriptInterface
    public void onPlayerStateChange(int code) {
        // BUFFERING only serves as the target of the call; the result depends on code alone.
        PlayerState state = PlayerState.BUFFERING.fromCode(code);
        listener.onStateChanged(state);
    }

    @android.webkit.JavascriptInterface
    public void onPlayerError() {
        listener.onError();
    }

    @android.webkit.JavascriptInterface
    public void enterFullscreen() {
        listener.onFullscreen(true);
    }

    @android.webkit.JavascriptInterface
    public void exitFullscreen() {
        listener.onFullscreen(false);
    }

}
