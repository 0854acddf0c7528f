/*
 * Wraps a list of wires read by Gson. equals and hashCode consider only that list and ignore the
 * tracker object.
 */
package com.quaralia.express.model.results;

import com.quaralia.express.model.TrackerObj;
import com.quaralia.express.model.Wire;
import com.google.gson.annotations.Expose;

import java.util.List;

public class ResultWireList {

	@Expose
	private List<Wire> wires = null;

	public TrackerObj trackerObj;

	public List<Wire> getWires() {
		return wires;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ResultWireList))
			return false;
		ResultWireList other = (ResultWireList) obj;
		// A null list and an empty list compare unequal, and a null list hashes to 0.
		if (wires == null) {
			if (other.wires != null)
				return false;
		} else if (!wires.equals(other.wires))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return wires != null ? wires.hashCode() : 0;
	}

}
