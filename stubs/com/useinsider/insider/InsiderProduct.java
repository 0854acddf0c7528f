/** Stand-in for the Insider engagement SDK's product (not served by the registry): keeps its attributes in memory. */
package com.useinsider.insider;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class InsiderProduct {

    private final String id;
    private final String name;
    private final Map<String, Object> attributes = new HashMap<>();

    /**
     * Only the id and name are kept; the SDK's product also holds the taxonomy, image, price and
     * currency.
     */
    InsiderProduct(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public InsiderProduct setCustomAttributeWithString(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public InsiderProduct setCustomAttributeWithArray(String key, String[] value) {
        attributes.put(key, value);
        return this;
    }

    public InsiderProduct setCustomAttributeWithInt(String key, int value) {
        attributes.put(key, value);
        return this;
    }

    public InsiderProduct setCustomAttributeWithDate(String key, Date value) {
        attributes.put(key, value);
        return this;
    }
}
