package onboarding;

/** What the onboarding pages ask of their host. */
public interface OnboardingCallbacks {
    void onWelcomeContinue();

    void onReceivePush();

    void onAcceptCookies();

    void onSkip();
}
