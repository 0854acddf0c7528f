package tracking;

import android.content.Context;

import com.quaralia.core.model.page.Tracking;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import app.playback.PlaybackSource;

/**
 * Watches one player until released and logs each of its PlayerEvents as an analytics event,
 * "video_play" for PLAY, with the item's Firebase parameters, the stream type, the player name and
 * the position in seconds.
 */
public class TrackingController implements Observer {
    private final PlaybackSource source;
    private final Tracking tracking;
    private final Tracker tracker;

    public TrackingController(PlaybackSource source, Tracking tracking, Context context) {
        this.source = source;
        this.tracking = tracking;
        this.tracker = new Tracker(context);
        source.addObserver(this);
    }

    @Override
    public void update(Observable observable, Object event) {
        if (!(event instanceof PlayerEvent)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (tracking != null && tracking.gafirebase != null && tracking.gafirebase.customParams != null) {
            params.putAll(tracking.gafirebase.customParams);
        }
        params.put("stream_type", String.valueOf(source.getStreamType()));
        params.put("player", source.getSourceName());
        params.put("position", String.valueOf(source.getPosition()));
        tracker.logEvent("video_" + ((PlayerEvent) event).name().toLowerCase(Locale.ROOT), params);
    }

    /** Stops listening; the player keeps running. */
    public void release() {
        source.deleteObserver(this);
    }
}
