/** Stand-in for the Huawei route service's app info (not served by the registry): no brand prefix. */
package com.huawei.hms.framework.network.grs;

public class GrsApp {

    private static final GrsApp INSTANCE = new GrsApp();

    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** The brand prefix for file names; empty here. */
    public String getBrand(String separator) {
        return "";
    }
}
