/** Stand-in for the old AdMob SDK's ad (the pre-Play-services jar, not served by any registry). */
package com.google.ads;

public interface Ad {
    boolean isReady();
}
