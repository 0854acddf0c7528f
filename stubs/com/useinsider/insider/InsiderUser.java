/** Stand-in for the Insider engagement SDK's current user (not served by the registry): keeps its attributes in memory. */
package com.useinsider.insider;

import java.util.HashMap;
import java.util.Map;

public class InsiderUser {

    private final Map<String, String> attributes = new HashMap<>();
    private boolean pushOptin;
    private InsiderIdentifiers identifiers;

    InsiderUser() {
    }

    public InsiderUser setCustomAttributeWithString(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public InsiderUser setPushOptin(boolean optin) {
        pushOptin = optin;
        return this;
    }

    public void login(InsiderIdentifiers insiderIdentifiers) {
        identifiers = insiderIdentifiers;
    }
}
