package com.quaralia.express.util.event;

/** Posted to search for a query, or to remove it from the search history. */
public class SearchEvent {
    private final String query;
    private final boolean removal;

    public SearchEvent(String query, boolean removal) {
        this.query = query;
        this.removal = removal;
    }

    public String getQuery() {
        return query;
    }

    public boolean isRemoval() {
        return removal;
    }
}
