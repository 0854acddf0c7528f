package com.tellaria.android.application.onboarding;

import com.tellaria.android.TellaRiaApplication;
import com.squareup.moshi.t_2;

/**
 * Sets OnboardingActivity's package-private fields. Both must be set before onResume, where
 * initDidomi reads them.
 */
public abstract class OnboardingActivityInjector {

    public static void injectApplication(OnboardingActivity target, TellaRiaApplication application) {
        target.application = application;
    }

    public static void injectMoshi(OnboardingActivity target, t_2 moshi) {
        target.moshi = moshi;
    }
}
