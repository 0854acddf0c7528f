/*
 * Reads the user's global vendor consent from Didomi, stores the result in the static
 * consentGranted flag and pushes the matching analytics.aamForwardingEnabled value into the
 * MobileCore configuration. When Didomi throws DidomiNotReadyException, the error is only logged,
 * so the flag and the configuration keep what the last successful call set.
 */
package com.tellaria.android.application.tracking.adobeaudiencemanager;

import com.adobe.marketing.mobile.MobileCore;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import java.util.HashMap;
import java.util.Map;

public abstract class AdobeAudienceManagerConsent {

    /**
     * Shared by all callers; false until a call finds the vendor enabled, and written only when
     * Didomi is ready.
     */
    public static boolean consentGranted;

    public static void updateForwardingConsent() {

        try {
            // Opt-in needs the exact string "565" in the set of globally enabled vendors. Any
            // other content, including an empty set, takes the opt-out branch.
            if (Didomi.getInstance().getUserStatus().getVendors().getGlobalConsent().getEnabled().contains("565")) {
                logging.Logger.info("AAM - MobilePrivacyStatus.OPT_IN ssf=0");
                consentGranted = true;
                Map<String, Object> aamForwardingData = new HashMap<>();
                aamForwardingData.put("analytics.aamForwardingEnabled", true);  // forwarding is enabled
                MobileCore.updateConfiguration(aamForwardingData);
            } else {
                logging.Logger.info("AAM - MobilePrivacyStatus.OPT_OUT ssf=1");
                consentGranted = false;
                Map<String, Object> aamForwardingData = new HashMap<>();
                aamForwardingData.put("analytics.aamForwardingEnabled", false);  // forwarding is disabled
                MobileCore.updateConfiguration(aamForwardingData);
            }
        } catch (DidomiNotReadyException e) {
            logging.Logger.error(e);
        }

    }
}
