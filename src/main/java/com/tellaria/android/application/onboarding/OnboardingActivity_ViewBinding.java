/*
 * Finds the onboarding activity's root view, pager and tab layout in a source view and assigns
 * them to the activity's fields, then clears those fields again on unbind.
 */
package com.tellaria.android.application.onboarding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.quaralia.express.R;
import com.google.android.material.tabs.TabLayout;

import binding.ViewFinder;

public class OnboardingActivity_ViewBinding implements Unbinder {
    private OnboardingActivity activity;

    public OnboardingActivity_ViewBinding(OnboardingActivity activity, View source) {
        this.activity = activity;

        // Every lookup is required, and the quoted field name is handed to ViewFinder along with
        // the id. The pager and tab layout are also cast to their field types.
        activity.vRoot = ViewFinder.findRequiredView(source, R.id.v_root, "field 'vRoot'");
        activity.stepsViewPager = ViewFinder.findRequiredViewAsType(source, R.id.steps_view_pager,
            "field 'stepsViewPager'", ViewPager2.class);
        activity.stepsTabLayout = ViewFinder.findRequiredViewAsType(source, R.id.steps_tab_layout,
            "field 'stepsTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        OnboardingActivity activity = this.activity;
        // A second unbind throws, because the first one clears the activity reference.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Nulling the fields leaves the activity holding no references to the unbound views.
        activity.vRoot = null;
        activity.stepsViewPager = null;
        activity.stepsTabLayout = null;
    }
}
