package com.quaralia.core.network.client;

/**
 * Thrown when a cached copy is missing or cannot be read back.
 */
public class CacheException extends Exception {

    public CacheException(String message) {
        super(message);
    }

    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
