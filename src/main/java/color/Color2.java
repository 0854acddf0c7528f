package color;

import graphics.ColorSpace;
import graphics.PackedColorValues;

public interface Color2 {
    ColorFactory FACTORY = ColorFactory.INSTANCE;

    /**
     * Return the packed 64-bit representation of the color.
     */
    long getPacked();

    /**
     * Access the alpha component of this color.
     */
    float getAlpha();

    /**
     * Return the color space of this color, or null when the color is unspecified.
     */
    ColorSpace getColorSpace();

    final class ColorFactory {
        static final ColorFactory INSTANCE = new ColorFactory();

        private ColorFactory() {
        }

        public final Color2 colorOf(long color) {
            // The unspecified sentinel maps to the shared UNSPECIFIED instance. Any other packed
            // value gets a new ColorValue.
            return (color != PackedColorValues.Companion.getUNSPECIFIED()) ? new ColorValue(color, null) : UnspecifiedColor.UNSPECIFIED;
        }
    }

    /**
     * Singleton for the unspecified color. Its packed value is the sentinel, so passing it back
     * through colorOf returns this same instance.
     */
    final class UnspecifiedColor implements Color2 {

        public static final UnspecifiedColor UNSPECIFIED = new UnspecifiedColor();

        private UnspecifiedColor() {
        }

        @Override
        public long getPacked() {
            return PackedColorValues.Companion.getUNSPECIFIED();
        }

        @Override
        public float getAlpha() {
            // NaN alpha makes every numeric comparison against it false.
            return Float.NaN;
        }

        @Override
        public ColorSpace getColorSpace() {
            return null;
        }

    }
}
