/** Stand-in for the Google Mobile Ads request configuration (its API part is not served by the registry). */
package com.google.android.gms.ads;

public class RequestConfiguration {

    RequestConfiguration() {
    }

    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
