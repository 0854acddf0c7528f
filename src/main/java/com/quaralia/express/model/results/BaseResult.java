/*
 * Shared base of the API results. It holds only the tracker string, and equality and hash code go
 * by that field alone, so any two results with the same tracker compare equal.
 */
package com.quaralia.express.model.results;

import java.io.Serializable;

/**
 * Common base of the list results read from the API.
 */
public class BaseResult implements Serializable {
    private String tracker;

    public String getTracker() {
        return tracker;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseResult)) return false;
        BaseResult other = (BaseResult) o;
        // Two null trackers count as equal, and hashCode gives 0 for null so that it agrees with
        // this.
        return tracker != null ? tracker.equals(other.tracker) : other.tracker == null;
    }

    @Override
    public int hashCode() {
        return tracker != null ? tracker.hashCode() : 0;
    }
}
