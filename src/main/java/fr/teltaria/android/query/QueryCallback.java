/*
 * Receives a query's id, its status info and the parsed result, which is null on failure.
 */
package fr.teltaria.android.query;

public interface QueryCallback<T> {
    void onQueryFinished(int id, QueryResultInfo queryResultInfo, T result);
}
