package onboarding;

/** An onboarding page's state; the page keeps nothing of its own yet. */
public class OnboardingStepViewModel {
}
