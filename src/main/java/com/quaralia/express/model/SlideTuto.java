/*
 * A serializable tutorial slide holding a title, text and image string that can only be read; the
 * shown code never assigns them.
 */
package com.quaralia.express.model;

import java.io.Serializable;

/**
 * One slide of the tutorial.
 */
public class SlideTuto implements Serializable {
    private String title;
    private String text;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
