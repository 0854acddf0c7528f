/*
 * Fills the {{w}} and {{h}} placeholders of a template with the image_width and image_height
 * dimensions, converted from pixels back to density-independent units.
 */
package app.text.template;

import android.content.Context;
import android.util.DisplayMetrics;

import com.quaralia.express.R;

public class ScaledTemplateFiller {
    private Context context;

    public ScaledTemplateFiller(Context context) {
        this.context = context;
    }

    public String fillScaledSize(String template) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Dividing by density undoes the dp-to-px scaling, and the int cast truncates; e.g. 301 px
        // at density 2.0 gives 150.
        float scale = 1f / metrics.density;
        int w = (int) (context.getResources().getDimensionPixelSize(R.dimen.image_width) * scale);
        int h = (int) (context.getResources().getDimensionPixelSize(R.dimen.image_height) * scale);
        return template.replace("{{w}}", w + "").replace("{{h}}", h + "");
    }
}
