package com.quaralia.express.bus.events;

import com.quaralia.express.model.GeolocableBean;

/** Posted when the map overlay moves to follow the selected pin. */
public class MapTranslationEvent {
    public GeolocableBean pin;
    public float translationX;
    public float translationY;
    public boolean animated;
}
