/** Stand-in for the Samsung Accessory SDK's authentication token, which the SDK hands to an agent (not served by any registry). */
package com.samsung.android.sdk.accessory;

public class SAAuthenticationToken {

    private int authenticationType;
    private byte[] key;

    public int getAuthenticationType() {
        return authenticationType;
    }

    public byte[] getKey() {
        return key;
    }
}
