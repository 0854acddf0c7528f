/** Stand-in for a Didomi consent SDK event about one vendor (not served by the registry). */
package io.didomi.sdk.events;

public class PreferencesClickVendorDisagreeEvent {

    private final String vendorId;

    public PreferencesClickVendorDisagreeEvent(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorId() {
        return vendorId;
    }
}
