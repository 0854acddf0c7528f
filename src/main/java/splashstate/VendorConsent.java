package splashstate;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

/** Whether the user gave consent to partners through the consent notice. */
public final class VendorConsent {

    private VendorConsent() {
    }

    public static boolean given() {
        try {
            return !Didomi.getInstance().getUserStatus().getVendors().getGlobalConsent().getEnabled().isEmpty();
        } catch (DidomiNotReadyException exception) {
            return false;
        }
    }
}
