/*
 * A serializable theme with an id, a title and a map from vertical id to colour string.
 * getThemeColor and getVerticalColor both resolve a vertical's colour as an Android colour int.
 */
package com.quaralia.express.model;

import android.graphics.Color;

import java.io.Serializable;
import java.util.Map;

/**
 * A theme of the edition, with one colour per vertical id.
 */
public class ThemeItem implements Serializable {
    private String id;
    private String title;
    private Map<String, String> colors;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getThemeColor(String verticalId) {
        return getVerticalColor(verticalId);
    }

    public int getVerticalColor(String verticalId) {
        // A null map or a missing key gives Color.GRAY. Otherwise Color.parseColor is used, which
        // throws IllegalArgumentException for unparsable text; "#FF0000" gives opaque red.
        String color = colors == null ? null : colors.get(verticalId);
        return color == null ? Color.GRAY : Color.parseColor(color);
    }
}
