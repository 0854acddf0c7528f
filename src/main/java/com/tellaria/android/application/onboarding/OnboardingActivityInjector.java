/*
 * Static setters that put the application and the Moshi instance into an OnboardingActivity's
 * package-visible fields. Both are needed by the time onResume builds the consent listener.
 */
package com.tellaria.android.application.onboarding;

import com.tellaria.android.TellaRiaApplication;
import com.squareup.moshi.Moshi;

public abstract class OnboardingActivityInjector {

    public static void injectApplication(OnboardingActivity target, TellaRiaApplication application) {
        target.application = application;
    }

    public static void injectMoshi(OnboardingActivity target, Moshi moshi) {
        target.moshi = moshi;
    }
}
