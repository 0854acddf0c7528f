/*
 * Builds a rectangle whose top-left corner is the packed offset and whose bottom-right corner is
 * that offset plus the packed size. For example, offset (2,3) with size (10,5) gives (2,3,12,8).
 */
package geometry;

public abstract class RectFactory {
    public static final Rect2 rectFromOffsetAndSize(long offset, long size) {
        return new Rect2(
                OffsetPacking.getX(offset), OffsetPacking.getY(offset),
                OffsetPacking.getX(offset) + SizePacking.getWidth(size),
                OffsetPacking.getY(offset) + SizePacking.getHeight(size));
    }
}
