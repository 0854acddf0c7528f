package com.quaralia.express.model.results;

import com.quaralia.express.model.SlideTuto;

import java.util.List;

/**
 * Holds the tutorial slides; equality covers the slide list plus the base result state.
 */
public class ResultTutorials extends BaseResult {
	
	/** The slide list. */
    private List<SlideTuto> slidelist = null;

    /**
     * Gets the slide list.
     *
     * @return the slide list
     */
    public List<SlideTuto> getSlidelist() {
        return slidelist;
    }

    /**
     * Sets the slide list.
     *
     * @param slidelist the new slide list
     */
    public void setSlidelist(List<SlideTuto> slidelist) {
        // Stores the caller's reference, so later changes to that list show up here and change
        // equals and hashCode.
        this.slidelist = slidelist;
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints only the slide list; base result fields are left out.
		return "ResultTutorials{slidelist=" + slidelist + "}";
	}

	/* (non-Javadoc)
	 * @see com.quaralia.express.model.results.BaseResult#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ResultTutorials))
			return false;
		// Base fields must match as well as the slide lists.
		if (!super.equals(obj))
			return false;
		ResultTutorials other = (ResultTutorials) obj;
		// A null list equals only another null list; an empty list does not equal null.
		if (slidelist == null) {
			if (other.slidelist != null)
				return false;
		} else if (!slidelist.equals(other.slidelist))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see com.quaralia.express.model.results.BaseResult#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Mirrors equals: base hash mixed with the list hash, 0 for null.
		result = prime * result
				+ ((slidelist == null) ? 0 : slidelist.hashCode());
		return result;
	}

	
}
