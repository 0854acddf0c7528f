/** Stand-in for the ad-quality SDK's start-up failure reason (not served by the registry). */
package com.appharbr.sdk.engine;

public class InitializationFailureReason {

    private final String reason;

    public InitializationFailureReason(String reason) {
        this.reason = reason;
    }

    public String getReadableHumanReason() {
        return reason;
    }
}
