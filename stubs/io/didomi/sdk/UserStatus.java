/** Stand-in for the Didomi consent SDK's user status (not served by the registry): the vendors with consent. */
package io.didomi.sdk;

import java.util.Collections;
import java.util.Set;

/**
 * Holds only the vendors with global consent; the SDK's status also carries purposes and disabled
 * vendors.
 */
public class UserStatus {

    private final Vendors vendors;

    UserStatus(Set<String> enabledVendors) {
        this.vendors = new Vendors(new Ids(enabledVendors));
    }

    public Vendors getVendors() {
        return vendors;
    }

    public static class Vendors {
        private final Ids globalConsent;

        Vendors(Ids globalConsent) {
            this.globalConsent = globalConsent;
        }

        public Ids getGlobalConsent() {
            return globalConsent;
        }
    }

    public static class Ids {
        private final Set<String> enabled;

        Ids(Set<String> enabled) {
            this.enabled = Collections.unmodifiableSet(enabled);
        }

        public Set<String> getEnabled() {
            return enabled;
        }
    }
}
