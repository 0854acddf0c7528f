package com.quaralia.express.data.request;

/**
 * Receives the result of a request on the main thread. deliver calls onResult (and its other
 * names) with every final result, then the success or the failure methods.
 *
 * @param <T> the data read
 * @param <E> the error object read on failure, or extra state
 */
public abstract class ResultCallback<T, E> {

    public void onPartialResult(int id, QueryResult result, T data, E extra) {}

    public void onResult(int id, QueryResult result, T data, E extra) {}

    public void onQueryUpdate(int id, QueryResult result, T data, E extra) {}

    public void onQueryComplete(int id, QueryResult result, T data, E extra) {}

    public void onSuccess(int id, QueryResult result, T data, E extra) {}

    public void handleSuccess(int id, QueryResult result, T data, E extra) {}

    public void onFailure(int id, QueryResult result, T data, E extra) {}

    public void onError(int id, QueryResult result, T data, E extra) {}

    public void handleFailure(int id, QueryResult result, T data, E extra) {}

    public final void deliver(int id, QueryResult result, T data, E extra) {
        if (!result.isFinal) {
            onPartialResult(id, result, data, extra);
            onQueryUpdate(id, result, data, extra);
            return;
        }
        onResult(id, result, data, extra);
        onQueryComplete(id, result, data, extra);
        if (result.isSuccess()) {
            onSuccess(id, result, data, extra);
            handleSuccess(id, result, data, extra);
        } else {
            onFailure(id, result, data, extra);
            onError(id, result, data, extra);
            handleFailure(id, result, data, extra);
        }
    }
}
