/** Stand-in for the Adobe mobile SDK's Identity extension (not served by the registry): only its extension class. */
package com.adobe.marketing.mobile;

public final class Identity {

    public static final Class<? extends Extension> EXTENSION = IdentityExtension.class;

    private Identity() {
    }

    static final class IdentityExtension extends Extension {
    }
}
