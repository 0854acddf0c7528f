/** Stand-in for the old AdMob SDK's app event listener (the pre-Play-services jar, not served by any registry). */
package com.google.ads;

public interface AppEventListener {
    void onAppEvent(Ad ad, String name, String data);
}
