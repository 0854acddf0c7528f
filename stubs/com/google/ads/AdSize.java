/** Stand-in for the old AdMob SDK's ad size (the pre-Play-services jar, not served by any registry). */
package com.google.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
