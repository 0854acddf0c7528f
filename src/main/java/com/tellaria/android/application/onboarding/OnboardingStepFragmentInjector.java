/*
 * A static setter that puts the app structure into an OnboardingStepFragment. It must run before
 * the fragment's view is created, because every label is read from it.
 */
package com.tellaria.android.application.onboarding;

import com.quaralia.core.model.structure.AppStructure;

public abstract class OnboardingStepFragmentInjector {

    public static void injectStructure(OnboardingStepFragment target, AppStructure structure) {
        target.structure = structure;
    }
}
