/** Stand-in for the Insider engagement SDK's custom event (not served by the registry): build() sends nothing. */
package com.useinsider.insider;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class InsiderEvent {

    private final String name;
    private final Map<String, Object> parameters = new HashMap<>();

    InsiderEvent(String name) {
        this.name = name;
    }

    public InsiderEvent addParameterWithString(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public InsiderEvent addParameterWithArray(String key, String[] value) {
        parameters.put(key, value);
        return this;
    }

    public InsiderEvent addParameterWithInt(String key, int value) {
        parameters.put(key, value);
        return this;
    }

    public InsiderEvent addParameterWithDate(String key, Date value) {
        parameters.put(key, value);
        return this;
    }

    /**
     * The SDK's build() queues the event and its parameters for sending; here both are dropped.
     */
    public void build() {
    }
}
