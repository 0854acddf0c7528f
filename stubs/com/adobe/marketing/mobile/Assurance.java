/** Stand-in for the Adobe mobile SDK's Assurance extension (not served by the registry): only its extension class. */
package com.adobe.marketing.mobile;

public final class Assurance {

    public static final Class<? extends Extension> EXTENSION = AssuranceExtension.class;

    private Assurance() {
    }

    static final class AssuranceExtension extends Extension {
    }
}
