/** Stand-in for the legacy GCM client library's registrar (gcm.jar, not served by any registry): there is no GCM here, so a device never gets a registration id. */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }

    public static void register(Context context, String... senderIds) {
    }

    public static void unregister(Context context) {
    }
}
