/** Stand-in for the Didomi consent SDK's "not ready" error (not served by the registry). */
package io.didomi.sdk.exceptions;

public class DidomiNotReadyException extends Exception {

    public DidomiNotReadyException() {
        super("The consent SDK is not ready");
    }
}
