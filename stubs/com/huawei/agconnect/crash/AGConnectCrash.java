/** Stand-in for the Huawei AppGallery Connect crash service (not served by the registry): reports nothing. */
package com.huawei.agconnect.crash;

public class AGConnectCrash {

    private static final AGConnectCrash INSTANCE = new AGConnectCrash();

    private AGConnectCrash() {
    }

    public static AGConnectCrash getInstance() {
        return INSTANCE;
    }

    public void enableCrashCollection(boolean enable) {
    }

    public void log(String message) {
    }
}
