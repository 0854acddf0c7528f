/*
 * Base for player sources that report stream type, name, position and readiness, and that send
 * PlayerEvents to java.util.Observable observers. notifyEvent calls setChanged first, because
 * notifyObservers sends nothing otherwise.
 */
package app.playback;

import tracking.PlayerEvent;

import java.util.Locale;
import java.util.Observable;

abstract public class PlaybackSource extends Observable {
    public abstract StreamType getStreamType();
    public abstract String getSourceName();
    public abstract Double getPosition();

    public void notifyEvent(final PlayerEvent event) {
        setChanged();
        notifyObservers(event);
    }

    public enum StreamType
    {
        LIVE,
        VOD;

        @Override
        public String toString()
        {
            // Lowercased with Locale.ROOT, so LIVE becomes "live" whatever the device locale.
            return super.toString().toLowerCase(Locale.ROOT);
        }
    }

    public abstract boolean isPlayerReady();
}
