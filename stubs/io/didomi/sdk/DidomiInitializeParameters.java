/** Stand-in for the Didomi consent SDK's start-up parameters (not served by the registry). */
package io.didomi.sdk;

public class DidomiInitializeParameters {

    public final String apiKey;
    public final String localConfigurationPath;
    public final String remoteConfigurationUrl;
    public final String providerId;
    public final boolean disableRemoteConfig;
    public final String languageCode;
    public final String noticeId;

    public DidomiInitializeParameters(String apiKey, String localConfigurationPath, String remoteConfigurationUrl,
            String providerId, boolean disableRemoteConfig, String languageCode, String noticeId) {
        this.apiKey = apiKey;
        this.localConfigurationPath = localConfigurationPath;
        this.remoteConfigurationUrl = remoteConfigurationUrl;
        this.providerId = providerId;
        this.disableRemoteConfig = disableRemoteConfig;
        this.languageCode = languageCode;
        this.noticeId = noticeId;
    }
}
