/** Stand-in for the Huawei mobile services' availability check (not served by the registry): HMS is never available here. */
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {

    /** Any value but 0 means the services are missing. */
    private static final int SERVICE_MISSING = 1;

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
