/** Stand-in for the older Google Mobile Ads DFP ad request (play-services-ads of that age is not served): it keeps the targeting and loads nothing. */
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

public final class PublisherAdRequest {

    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    private final Bundle targeting;

    private PublisherAdRequest(Bundle targeting) {
        this.targeting = targeting;
    }

    public Bundle getCustomTargeting() {
        return targeting;
    }

    public static final class Builder {
        private final Bundle targeting = new Bundle();

        public Builder addCustomTargeting(String key, String value) {
            targeting.putString(key, value);
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(targeting);
        }
    }
}
