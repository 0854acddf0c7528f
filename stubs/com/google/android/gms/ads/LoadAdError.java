/** Stand-in for the Google Mobile Ads load error (its API part is not served by the registry). */
package com.google.android.gms.ads;

public class LoadAdError {

    /** The request went through but there was no ad for it. */
    public static final int NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
