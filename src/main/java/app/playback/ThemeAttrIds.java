/*
 * Holds two fixed pairs of integer attribute ids, a primary pair and a secondary pair, as public
 * static arrays.
 */
package app.playback;

/**
 * Themed attribute field ids utility class.
 */
public abstract class ThemeAttrIds {

    public static final int[] attrsPrimary = new int[]{
            2130969274,
            2130969275
    };

    public static final int[] attrsSecondary = new int[]{
            2130969147,
            2130969148
    };
}
