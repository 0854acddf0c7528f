/*
 * Result payload carrying a list of articles, read through getList. equals and hashCode start from
 * the base result's and add the list, which keeps the two methods consistent with each other.
 */
package com.quaralia.express.model.results;

import com.quaralia.express.model.Article;

import java.util.List;

public class ResultVerticalNews extends BaseResult {
	
	/** The article list. */
    private List<Article> verticals = null;
    
    /**
     * Returns the stored list itself, which may be null; this class has no setter.
     */
    public List<Article> getList() {
        return verticals;
    }

	/* (non-Javadoc)
	 * @see com.quaralia.express.model.results.BaseResult#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ResultVerticalNews))
			return false;
		if (!super.equals(obj))
			return false;
		ResultVerticalNews other = (ResultVerticalNews) obj;
		if (verticals == null) {
			if (other.verticals != null)
				return false;
		} else if (!verticals.equals(other.verticals))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see com.quaralia.express.model.results.BaseResult#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Starting from the base hash keeps equal objects hashing alike, since equals also checks
		// the base first.
		int result = super.hashCode();
		result = prime * result
				+ ((verticals == null) ? 0 : verticals.hashCode());
		return result;
	}
}
