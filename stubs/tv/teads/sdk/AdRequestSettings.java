/** Stand-in for the Teads ad SDK's request settings (not served by the registry). */
package tv.teads.sdk;

public class AdRequestSettings {

    public final String pageSlotUrl;

    AdRequestSettings(String pageSlotUrl) {
        this.pageSlotUrl = pageSlotUrl;
    }

    public static class Builder {
        private String pageSlotUrl;

        public Builder pageSlotUrl(String url) {
            pageSlotUrl = url;
            return this;
        }

        public AdRequestSettings build() {
            return new AdRequestSettings(pageSlotUrl);
        }
    }
}
