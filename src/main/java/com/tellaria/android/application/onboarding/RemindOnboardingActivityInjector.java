/*
 * Static setters that fill a RemindOnboardingActivity's application, Moshi and structure fields.
 * structure must be set before onCreate, which reads every label from it, and all three before
 * onResume registers the consent listener.
 */
package com.tellaria.android.application.onboarding;

import com.tellaria.android.TellaRiaApplication;
import com.quaralia.core.model.structure.AppStructure;
import com.squareup.moshi.Moshi;

public abstract class RemindOnboardingActivityInjector {

    public static void injectApplication(RemindOnboardingActivity target, TellaRiaApplication application) {
        target.application = application;
    }

    public static void injectMoshi(RemindOnboardingActivity target, Moshi moshi) {
        target.moshi = moshi;
    }

    public static void injectStructure(RemindOnboardingActivity target, AppStructure structure) {
        target.structure = structure;
    }
}
