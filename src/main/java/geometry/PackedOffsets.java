/*
 * Packs two floats into one long offset and tests a packed offset for finite components or the
 * unspecified sentinel.
 */
package geometry;

public abstract class PackedOffsets {

    public static final long pack(float horizontal, float vertical) {
        final long horizontalBits = ((long) Float.floatToRawIntBits(horizontal)) << 32;
        // The mask stops a negative vertical value from sign-extending over the horizontal bits.
        // For example, -1f widened to long is 0xFFFFFFFFBF800000, and the mask keeps only
        // 0xBF800000.
        final long verticalBits = Float.floatToRawIntBits(vertical) & (-1L >>> 32);

        return OffsetPacking.pack(horizontalBits | verticalBits);
    }

    public static final boolean isFinite(long packedValue) {
        final float x = OffsetPacking.getX(packedValue);
        // A NaN or infinite x returns false without reading y.
        if (!Float.isInfinite(x) && !Float.isNaN(x)) {
            final float y = OffsetPacking.getY(packedValue);
            return !Float.isInfinite(y) && !Float.isNaN(y);
        }
        return false;
    }

    public static final boolean isSpecified(long packedValue) {
        return packedValue != OffsetPacking.Companion.getUNSPECIFIED();
    }
}
