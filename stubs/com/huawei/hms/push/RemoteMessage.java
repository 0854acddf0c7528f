/** Stand-in for the Huawei push kit's message (not served by the registry): a data map. */
package com.huawei.hms.push;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    /** The data as text. */
    public String getData() {
        return data.toString();
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }
}
