package onboarding;

/** The onboarding screens' retained state; they keep nothing across a configuration change yet. */
public class OnboardingViewModel {
}
