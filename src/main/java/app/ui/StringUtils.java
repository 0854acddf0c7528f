/*
 * Capitalizes a line of text for display.
 */
package app.ui;

import java.util.Locale;

public abstract class StringUtils {

    public static String capitalize(String line) {
        if (line == null) {
            return "";
        }
        // Example: "hELLO wORLD" becomes "Hello world"; null and empty input give "".
        line = line.toLowerCase(Locale.ROOT);
        try {
            line = line.substring(0, 1).toUpperCase() + line.substring(1);
        }
        catch (Exception e) {
        }
        return line;
    }

}
