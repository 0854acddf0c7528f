/*
 * Holds a list of Wire objects in a Gson @Expose field, with equals and hashCode based only on
 * that list.
 */
package com.quaralia.express.sdk.model.results;

import com.quaralia.express.sdk.model.Wire;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ResultWireList {

    @Expose
    private List<Wire> wires = null;

    public List<Wire> getWires() {
        return wires;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResultWireList)) return false;

        ResultWireList that = (ResultWireList) o;

        return !(wires != null ? !wires.equals(that.wires) : that.wires != null);

    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, which agrees with equals treating two null lists as equal.
        return wires != null ? wires.hashCode() : 0;
    }
}
