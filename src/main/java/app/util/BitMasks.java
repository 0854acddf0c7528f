/*
 * Extracts the lowest four bits, e.g. 0x3A gives 0xA.
 */
package app.util;

public abstract class BitMasks {

    public static int extractLowNibble(int flags) {
        return (flags >> (4 * 0)) & 0xF;
    }
}
