/** Stand-in for the ad-quality SDK's configuration (not served by the registry). */
package com.appharbr.sdk.configuration;

public class AHSdkConfiguration {

    public final String apiKey;

    AHSdkConfiguration(String apiKey) {
        this.apiKey = apiKey;
    }

    public static class Builder {
        private final String apiKey;

        public Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public AHSdkConfiguration build() {
            return new AHSdkConfiguration(apiKey);
        }
    }
}
