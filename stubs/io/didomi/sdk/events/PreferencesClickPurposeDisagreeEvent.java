/** Stand-in for a Didomi consent SDK event about one purpose (not served by the registry). */
package io.didomi.sdk.events;

public class PreferencesClickPurposeDisagreeEvent {

    private final String purposeId;

    public PreferencesClickPurposeDisagreeEvent(String purposeId) {
        this.purposeId = purposeId;
    }

    public String getPurposeId() {
        return purposeId;
    }
}
