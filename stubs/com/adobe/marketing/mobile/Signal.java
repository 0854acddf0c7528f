/** Stand-in for the Adobe mobile SDK's Signal extension (not served by the registry): only its extension class. */
package com.adobe.marketing.mobile;

public final class Signal {

    public static final Class<? extends Extension> EXTENSION = SignalExtension.class;

    private Signal() {
    }

    static final class SignalExtension extends Extension {
    }
}
