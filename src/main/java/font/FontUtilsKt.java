/*
 * Helpers that build fonts and turn bold and italic into a style flag value.
 */
package font;

public abstract class FontUtilsKt {
  public static final Font buildFont(Font.Builder builder) {
    return builder.build();
  }

  public static final int fontStyleFlags(boolean bold, boolean italic) {
    // Bold with italic gives 3, bold alone 1, italic alone 2 and neither 0.
    return italic && bold ? 3 : bold ? 1 : italic ? 2 : 0;
  }

  public static final int computeFontFlags(Font font, int style) {
    // A font counts as bold when its weight compares at or above the built bold weight; italic
    // comes from the style argument.
    return fontStyleFlags(font.compareWeight(buildFont(Font.boldWeight)) >= 0,
        AnrErrorLogger.matches(style, AnrErrorLogger.companion.italic()));
  }
}
