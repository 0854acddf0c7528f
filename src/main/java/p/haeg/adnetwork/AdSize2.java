/*
 * Resolves an ad's pixel width and height, either from the size config registered for an ad format
 * or from values the caller passes in. The format-based constructor reads portrait dimensions and
 * swaps them in landscape. The other format-based constructors start from that result and override
 * a dimension only with a positive integer. Without an app context, both dimensions stay 0.
 */
package p.haeg.adnetwork;

import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AppHarbr;
import com.appharbr.sdk.engine.adformat.AdFormat;

public class AdSize2 {

    public int width;
    public int height;

    public AdSize2(AdFormat adFormat) {
        if (AppHarbr.getContext() != null) {
            int orientation = AppHarbr.getContext().getResources().getConfiguration().orientation;

            // ORIENTATION_UNDEFINED (0) and ORIENTATION_PORTRAIT (1) are both below
            // ORIENTATION_LANDSCAPE (2), so only landscape takes the swapped branch.
            if (orientation < Configuration.ORIENTATION_LANDSCAPE) {
                width = AdSdkRegistry.getInstance().getAdSizeConfig().getPortraitWidth(adFormat);
                height = AdSdkRegistry.getInstance().getAdSizeConfig().getPortraitHeight(adFormat);
            } else {
                // Landscape reuses the portrait config with the axes swapped: a portrait 320x50
                // entry gives width 50 and height 320.
                width = AdSdkRegistry.getInstance().getAdSizeConfig().getPortraitHeight(adFormat);
                height = AdSdkRegistry.getInstance().getAdSizeConfig().getPortraitWidth(adFormat);
            }
        } else {
            width = 0;
            height = 0;
        }
    }

    /**
     * A null argument becomes 0; any other value, including a negative one, is kept as given.
     */
    public AdSize2(Integer width, Integer height) {
        this.width = width != null ? width : 0;
        this.height = height != null ? height : 0;
    }

    public AdSize2(@NonNull AdFormat adFormat, Integer width, Integer height) {
        this(adFormat);
        // Zero, negative or null keeps the configured value: with a configured width of 320,
        // passing 0 leaves 320.
        if (width != null && width > 0) {
            this.width = width;
        }
        if (height != null && height > 0) {
            this.height = height;
        }
    }

    public AdSize2(@NonNull AdFormat adFormat, Object width, Object height) {
        this(adFormat);
        // Both values must be Integer; if either is another type, neither overrides the configured
        // size.
        if (width instanceof Integer && height instanceof Integer) {
            try {
                if ((int) width > 0) {
                    this.width = (int) width;
                }
                if ((int) height > 0) {
                    this.height = (int) height;
                }
            } catch (ClassCastException classCastException) {
                ErrorLogger.logException(classCastException);
            }
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
