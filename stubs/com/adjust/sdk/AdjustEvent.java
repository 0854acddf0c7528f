/** Stand-in for an Adjust SDK event (not served). */
package com.adjust.sdk;

public class AdjustEvent {

    public AdjustEvent(String eventToken) {
    }
}
