package tracking;

/** What a player reports to its PlaybackSource observers, such as the TrackingController. */
public enum PlayerEvent {
    VIDEO_LOAD,
    VIDEO_UNLOAD,
    PLAY,
    PAUSE,
    COMPLETE,
    ADS_LOADED
}
