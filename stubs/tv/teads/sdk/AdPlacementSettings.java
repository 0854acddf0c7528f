/** Stand-in for the Teads ad SDK's placement settings (not served by the registry). */
package tv.teads.sdk;

public class AdPlacementSettings {

    public final boolean debug;

    AdPlacementSettings(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder enableDebug() {
            debug = true;
            return this;
        }

        public AdPlacementSettings build() {
            return new AdPlacementSettings(debug);
        }
    }
}
