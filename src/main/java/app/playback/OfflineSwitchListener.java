/*
 * Outcome callbacks from OfflineModeController, each delivered on the main thread.
 */
package app.playback;

public interface OfflineSwitchListener {
    void onSwitchCancelled();

    void onOfflineEnabled();

    void onSwitchFailed();

    void onOfflineDisabled();
}
