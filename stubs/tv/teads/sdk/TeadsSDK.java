/** Stand-in for the Teads ad SDK's entry point (not served by the registry): makes placements that never fill. */
package tv.teads.sdk;

import android.content.Context;

public final class TeadsSDK {

    public static final TeadsSDK INSTANCE = new TeadsSDK();

    private TeadsSDK() {
    }

    public InReadAdPlacement createInReadPlacement(Context context, int placementId, AdPlacementSettings settings) {
        return new InReadAdPlacement(placementId);
    }
}
