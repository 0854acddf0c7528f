/** Stand-in for the Teads ad SDK's in-read ad view (not served by the registry): an empty frame. */
package tv.teads.sdk.renderer;

import android.content.Context;
import android.widget.FrameLayout;

public class InReadAdView extends FrameLayout {

    public InReadAdView(Context context) {
        super(context);
    }
}
