/** Stand-in for the Samsung mobile SDK's "not supported on this device" exception (not served by any registry). */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {

    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
