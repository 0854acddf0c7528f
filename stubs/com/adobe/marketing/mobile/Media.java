/** Stand-in for the Adobe mobile SDK's Media extension (not served by the registry): only its extension class. */
package com.adobe.marketing.mobile;

public final class Media {

    public static final Class<? extends Extension> EXTENSION = MediaExtension.class;

    private Media() {
    }

    static final class MediaExtension extends Extension {
    }
}
