/** Stand-in for the Teads ad SDK's in-read placement (not served by the registry): every request reports no ad. */
package tv.teads.sdk;

public class InReadAdPlacement {

    private final int placementId;

    InReadAdPlacement(int placementId) {
        this.placementId = placementId;
    }

    public void requestAd(AdRequestSettings settings, InReadAdListener listener) {
        listener.onFailToReceiveAd("No ad on this host (placement " + placementId + ")");
    }
}
