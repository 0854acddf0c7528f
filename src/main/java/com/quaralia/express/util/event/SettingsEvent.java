package com.quaralia.express.util.event;

/** Posted when a setting changed; refresh asks the settings screen to show it again. */
public class SettingsEvent {
    private final boolean refresh;

    public SettingsEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
