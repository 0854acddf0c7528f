/** Stand-in for the Adobe mobile SDK's Lifecycle extension (not served by the registry): only its extension class. */
package com.adobe.marketing.mobile;

public final class Lifecycle {

    public static final Class<? extends Extension> EXTENSION = LifecycleExtension.class;

    private Lifecycle() {
    }

    static final class LifecycleExtension extends Extension {
    }
}
