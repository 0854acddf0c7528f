package onboarding;

/** Why the remind-onboarding screen is shown; it picks the wording and the way out. */
public enum RemindType {
    APP_SETTINGS,
    COOKIES_DEACTIVATED,
    COOKIES_DEACTIVATED_REPEAT,
    PERIODIC_REMIND
}
