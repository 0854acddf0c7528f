package com.quaralia.express.bus.events;

/** Posted when the live stream becomes available or not; null when unknown. */
public class LiveAvailabilityEvent {
    public final Boolean available;

    public LiveAvailabilityEvent(Boolean available) {
        this.available = available;
    }
}
