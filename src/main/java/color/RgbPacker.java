/*
 * Packs three 8-bit channels into one int, with red in the low byte, green above it and blue above
 * that, and reads each channel back with shifts and masks.
 */
package color;

public abstract class RgbPacker {

    public static final int packRgb(int r, int g, int b) {
        return pack(r, g, b);
    }

    public static final int unpackRed(int value) {
        return red(value);
    }

    public static final int unpackGreen(int value) {
        return green(value);
    }

    public static final int unpackBlue(int value) {
        return blue(value);
    }

    private static final int pack(int r, int g, int b) {
        // For example, r=1, g=2, b=3 gives 1 | 512 | 196608 = 197121 (0x030201). Inputs are not
        // masked, so a value above 255 spills into the next channel.
        return r | g << 8 | b << 16;
    }

    private static final int red(int color) {
        return color & 255;
    }

    private static final int green(int color) {
        // The shift is arithmetic, but the 255 mask keeps only the eight channel bits, so a set
        // sign bit cannot leak into the result.
        return color >> 8 & 255;
    }

    private static final int blue(int color) {
        return color >> 16 & 255;
    }
}
