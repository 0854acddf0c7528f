package com.quaralia.express.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Tracking labels sent along with a feed.
 */
public class TrackerObj implements Serializable {
    public Map<String, String> labels;
}
