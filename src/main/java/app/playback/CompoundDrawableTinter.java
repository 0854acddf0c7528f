/*
 * Tints every compound drawable of a TextView with one colour resource.
 */
package app.playback;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.ui.UiUtils;

public abstract class CompoundDrawableTinter {
    public static void tintCompoundDrawables(Context context, TextView textView, int tintResId) {
        Drawable[] drawables = textView.getCompoundDrawables();
        // getCompoundDrawables returns four slots, for left, top, right and bottom; empty slots
        // are null and skipped. SRC_IN keeps each drawable's shape but replaces its colours with
        // the tint.
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(UiUtils.getColor(context, tintResId), PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
