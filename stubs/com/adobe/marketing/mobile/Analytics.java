/** Stand-in for the Adobe mobile SDK's Analytics extension (not served by the registry): only its extension class. */
package com.adobe.marketing.mobile;

public final class Analytics {

    public static final Class<? extends Extension> EXTENSION = AnalyticsExtension.class;

    private Analytics() {
    }

    static final class AnalyticsExtension extends Extension {
    }
}
