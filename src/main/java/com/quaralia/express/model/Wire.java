package com.quaralia.express.model;

import java.io.Serializable;

/**
 * A news-agency wire: a feed item with a text body. Article extends it.
 */
public class Wire extends ItemBase implements Serializable {
    protected String text;
    protected String type;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
