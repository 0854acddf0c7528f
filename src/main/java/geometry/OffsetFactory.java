package geometry;

public abstract class OffsetFactory {
    /**
     * Uses the same layout as PackedOffsets.pack, with horizontal in the high word and vertical in
     * the low word.
     */
    public static final long packOffset(float horizontal, float vertical) {
        // Mask the lower word so the sign of the vertical value does not spill into the upper half
        final long horizontalBits = ((long) Float.floatToRawIntBits(horizontal)) << 32;
        final long verticalBits = Float.floatToRawIntBits(vertical) & (-1L >>> 32);
        return SizePacking.fromPacked(horizontalBits | verticalBits);
    }

    /**
     * With a zero offset, the right and bottom edges equal the width and height.
     */
    public static final Rect2 toRect(long size) {
        return RectFactory.rectFromOffsetAndSize(OffsetPacking.Companion.getZERO(), size);
    }
}
