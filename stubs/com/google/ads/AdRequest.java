/** Stand-in for the old AdMob SDK's ad request (the pre-Play-services jar, not served by any registry). */
package com.google.ads;

public class AdRequest {

    public enum ErrorCode {
        NO_FILL
    }
}
