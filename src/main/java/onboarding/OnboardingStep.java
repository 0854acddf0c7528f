package onboarding;

/** The onboarding pages, in pager order. */
public enum OnboardingStep {
    WELCOME,
    ACCEPT_COOKIES,
    RECEIVE_PUSH;

    public int getPosition() {
        return ordinal();
    }

    /** A position past the last page gives the last page. */
    public static OnboardingStep fromPosition(int position) {
        OnboardingStep[] steps = values();
        return steps[Math.max(0, Math.min(position, steps.length - 1))];
    }
}
