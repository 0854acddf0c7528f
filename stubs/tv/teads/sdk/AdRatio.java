/** Stand-in for the Teads ad SDK's ad ratio (not served by the registry): width over height. */
package tv.teads.sdk;

public class AdRatio {

    private final float ratio;

    public AdRatio(float ratio) {
        this.ratio = ratio;
    }

    /** The ratio for a slot of the given width; a plain ratio does not depend on it. */
    public float getAdSlotRatio(int width) {
        return ratio;
    }
}
