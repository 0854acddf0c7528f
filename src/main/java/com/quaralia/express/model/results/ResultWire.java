/*
 * Holds a single wire object for Gson. Equality and hashing look only at that wire, so two results
 * with the same wire but different tracker objects are equal.
 */
package com.quaralia.express.model.results;

import com.quaralia.express.model.TrackerObj;
import com.quaralia.express.model.Wire;
import com.google.gson.annotations.Expose;

public class ResultWire {

    @Expose
    private Wire wirelist = null;
    
    public TrackerObj trackerObj;
    
    public Wire getWire() {
        return wirelist;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ResultWire)) return false;
        ResultWire other = (ResultWire) obj;
        if (wirelist == null) {
            if (other.wirelist != null) return false;
        } else if (!wirelist.equals(other.wirelist)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return wirelist != null ? wirelist.hashCode() : 0;
    }
}
