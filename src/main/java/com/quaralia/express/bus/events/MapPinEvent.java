package com.quaralia.express.bus.events;

import com.quaralia.express.model.GeolocableBean;

/** Posted when a pin of the map is selected, or none (null pin). */
public class MapPinEvent {
    public final GeolocableBean pin;
    public float translationX;
    public float translationY;
    public boolean animated;

    public MapPinEvent(GeolocableBean pin) {
        this.pin = pin;
    }
}
