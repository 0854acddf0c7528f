package com.quaralia.express.model;

import java.io.Serializable;

/**
 * A coloured label shown over an article cell; animated ribbons cycle between the two colours.
 */
public class Ribbon implements Serializable {
    public String label;
    public String backcolor;
    public String frontcolor;
    public boolean animated;
}
