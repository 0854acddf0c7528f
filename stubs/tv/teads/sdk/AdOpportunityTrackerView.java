/** Stand-in for the Teads ad SDK's opportunity tracker view (not served by the registry): an empty view. */
package tv.teads.sdk;

import android.content.Context;
import android.view.View;

public class AdOpportunityTrackerView extends View {

    public AdOpportunityTrackerView(Context context) {
        super(context);
    }
}
