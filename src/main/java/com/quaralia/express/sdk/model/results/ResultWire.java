/*
 * Holds a single Wire in a field marked for Gson with @Expose. Unlike the list results, it extends
 * no base class, so equals and hashCode depend on that one field alone.
 */
package com.quaralia.express.sdk.model.results;

import com.quaralia.express.sdk.model.Wire;
import com.google.gson.annotations.Expose;

/**
 * Specific item for wire.
 */

public class ResultWire {

    @Expose
    private Wire wirelist = null;

    public Wire getWire() {
        return wirelist;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResultWire)) return false;

        ResultWire that = (ResultWire) o;

        return !(wirelist != null ? !wirelist.equals(that.wirelist) : that.wirelist != null);

    }

    @Override
    public int hashCode() {
        return wirelist != null ? wirelist.hashCode() : 0;
    }
}
