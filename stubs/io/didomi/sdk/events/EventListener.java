/** Stand-in for the Didomi consent SDK's event listener (not served by the registry): every callback does nothing. */
package io.didomi.sdk.events;

/**
 * The SDK's listener has more callbacks, such as noticeClickDisagree; a subclass here can override
 * only these.
 */
public class EventListener {

    public void consentChanged(ConsentChangedEvent event) {
    }

    public void hideNotice(HideNoticeEvent event) {
    }

    public void noticeClickAgree(NoticeClickAgreeEvent event) {
    }

    public void noticeClickMoreInfo(NoticeClickMoreInfoEvent event) {
    }

    public void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent event) {
    }

    public void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent event) {
    }

    public void preferencesClickPurposeAgree(PreferencesClickPurposeAgreeEvent event) {
    }

    public void preferencesClickPurposeDisagree(PreferencesClickPurposeDisagreeEvent event) {
    }

    public void preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent event) {
    }

    public void preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent event) {
    }

    public void preferencesClickVendorDisagree(PreferencesClickVendorDisagreeEvent event) {
    }

    public void preferencesClickVendorSaveChoices(PreferencesClickVendorSaveChoicesEvent event) {
    }

    public void preferencesClickViewVendors(PreferencesClickViewVendorsEvent event) {
    }

    public void showNotice(ShowNoticeEvent event) {
    }
}
