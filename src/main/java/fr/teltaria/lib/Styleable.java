/*
 * Re-exports the autofit text view's attribute array and its minimum and maximum font size indexes
 * from the app's generated R class, under shorter names.
 */
package fr.teltaria.lib;

import com.quaralia.express.R;

/**
 * The attribute arrays of the library's views (R.styleable).
 */
public class Styleable {
    public static final int[] AutoFitTextViewAttributes = R.styleable.AutoFitTextViewAttributes;
    public static final int AutoFitTextViewAttributes_min_font_size = R.styleable.AutoFitTextViewAttributes_autofit_min_font_size;
    public static final int AutoFitTextViewAttributes_max_font_size = R.styleable.AutoFitTextViewAttributes_autofit_max_font_size;
}
