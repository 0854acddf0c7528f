/*
 * Wraps a list of articles as a BaseResult subtype that is read through getList, with equality and
 * hashing combining the BaseResult state with the list.
 */
package com.quaralia.express.sdk.model.results;

import com.quaralia.express.sdk.model.Article;

import java.util.List;

/**
 * Specific item for verticals.
 */

public class ResultVerticalNews  extends  BaseResult{
    private List<Article> verticals = null;
    public List<Article> getList() {
        return verticals;
    }




    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResultVerticalNews)) return false;
        if (!super.equals(o)) return false;

        ResultVerticalNews that = (ResultVerticalNews) o;

        // Null matches only null; otherwise List.equals compares the articles element by element,
        // in order.
        return !(verticals != null ? !verticals.equals(that.verticals) : that.verticals != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (verticals != null ? verticals.hashCode() : 0);
        return result;
    }
}
