/** Stand-in for the Google Ad Manager ad request (its API part is not served by the registry): keeps its custom targeting. */
package com.google.android.gms.ads.admanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManagerAdRequest {

    private final Map<String, List<String>> customTargeting;

    AdManagerAdRequest(Map<String, List<String>> customTargeting) {
        this.customTargeting = Collections.unmodifiableMap(customTargeting);
    }

    /** No device is a test device here. */
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        private final Map<String, List<String>> customTargeting = new HashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, Collections.singletonList(value));
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, new ArrayList<>(values));
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(new HashMap<>(customTargeting));
        }
    }
}
