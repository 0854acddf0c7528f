/*
 * A serializable DataItem for one vertical. Its theme colour comes either from setColor or from
 * parsing the colour string the first time it is read. It never carries an ad id, and it gives the
 * same colour whatever theme is asked for.
 */
package com.quaralia.express.model;

import android.graphics.Color;

import java.io.Serializable;

/**
 * A vertical (news, european affairs, lifestyle, knowledge) of the edition.
 */
public class VerticalItem implements DataItem, Serializable {
    private String id;
    private String title;
    private String color;
    /**
     * Cached parsed colour, where 0 means "not set yet".
     */
    private int themeColor;
    private int drawableRes;

    public VerticalItem() {
    }

    public VerticalItem(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int getThemeColor() {
        // Parsed on first read and cached. A colour that parses to 0, such as "#00000000", is
        // parsed again on every call, and setColor(0) brings back the fallback to the string.
        if (themeColor == 0 && color != null) {
            themeColor = Color.parseColor(color);
        }
        return themeColor;
    }

    @Override
    public int getThemeColor(String themeId) {
        // The theme id is ignored.
        return getThemeColor();
    }

    @Override
    public int getDrawableRes() {
        return drawableRes;
    }

    @Override
    public void setColor(int color) {
        this.themeColor = color;
    }
}
