package com.quaralia.express.data.request;

/**
 * How a request ended: success, or the error it met. isFinal is false for a result served from
 * the cache while the network request is still running.
 */
public class QueryResult {

    public enum RequestError {NO_ERROR, NETWORK_ERROR, TIMEOUT_ERROR, SERVER_ERROR, PARSE_ERROR}

    public final RequestError error;
    public final RequestError requestError;
    public final boolean isFinal;

    public QueryResult(RequestError error, boolean isFinal) {
        this.error = error;
        this.requestError = error;
        this.isFinal = isFinal;
    }

    public boolean isSuccess() {
        return error == RequestError.NO_ERROR;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }
}
