/*
 * Result payload holding a list of articles. Equality and hashing build on the base result's and
 * also compare that list, so two results are equal only when both the base fields and the list
 * contents match.
 */
package com.quaralia.express.model.results;

import com.quaralia.express.model.Article;

import java.util.List;

public class ResultTopStories extends BaseResult {

    /**
     * Null until filled. equals treats null and an empty list as different.
     */
    private List<Article> topstorieslist = null;
    
    /***
     * Gets the list.
     *
     * @return the top stories list
     */
    public List<Article> getList()
    {
    	return topstorieslist;
    }
    
    /* (non-Javadoc)
     * @see com.quaralia.express.model.results.BaseResult#equals(java.lang.Object)
     */
    @Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ResultTopStories))
			return false;
		if (!super.equals(obj))
			return false;
		ResultTopStories other = (ResultTopStories) obj;
		if (topstorieslist == null) {
			if (other.topstorieslist != null)
				return false;
		} else if (!topstorieslist.equals(other.topstorieslist))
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
		// Example: a base hash of 7 and a list hash of 5 give 31*7+5 = 222, and a null list adds
		// 0.
		result = prime * result
				+ ((topstorieslist == null) ? 0 : topstorieslist.hashCode());
		return result;
	}
    
}
