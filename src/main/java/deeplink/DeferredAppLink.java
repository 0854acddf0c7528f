package deeplink;

import android.net.Uri;

/** A link that brought the user to install the app, to open once the app first starts. */
public class DeferredAppLink {
    private final Uri targetUri;

    public DeferredAppLink(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
