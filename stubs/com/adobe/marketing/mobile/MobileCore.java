/** Stand-in for the Adobe Experience Platform mobile SDK's core (not served by the registry): keeps its configuration, sends nothing. */
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobileCore {

    private static final Map<String, Object> configuration = new HashMap<>();

    private MobileCore() {
    }

    public static void setApplication(Application app) {
    }

    public static void configureWithAppID(String appId) {
    }

    public static void setLogLevel(LoggingMode mode) {
    }

    /** Nothing to start: the callback is called at once. */
    public static void registerExtensions(List<Class<? extends Extension>> extensions, AdobeCallback<?> completion) {
        if (completion != null) {
            completion.call(null);
        }
    }

    public static void updateConfiguration(Map<String, Object> configMap) {
        configuration.putAll(configMap);
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
    }

    public static void lifecyclePause() {
    }

    /** No identities are known here: the callback gets an empty JSON object. */
    public static void getSdkIdentities(AdobeCallback<String> callback) {
        callback.call("{}");
    }
}
