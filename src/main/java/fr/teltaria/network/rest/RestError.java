package fr.teltaria.network.rest;

/**
 * A failed request: the HTTP status code, 0 when no response came.
 */
public class RestError {
    public final int statusCode;

    public RestError(int statusCode) {
        this.statusCode = statusCode;
    }
}
