/*
 * Holds the link a deep-link lookup produced; a null link means no in-app target, and the caller
 * then falls back to a browser.
 */
package app.deeplink;

import com.quaralia.core.model.TypedUrl;

public class DeepLinkResult {
    private final TypedUrl typedUrl;

    public DeepLinkResult(TypedUrl typedUrl) {
        this.typedUrl = typedUrl;
    }

    public TypedUrl getTypedUrl() {
        return typedUrl;
    }
}
