/*
 * Finds the step page's image, title, two description lines and two action buttons in a source
 * view and assigns them to the fragment's fields. unbind clears them again.
 */
package com.tellaria.android.application.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quaralia.express.R;

import binding.ViewFinder;

public class OnboardingStepFragment_ViewBinding implements Unbinder {
    private OnboardingStepFragment target;

    public OnboardingStepFragment_ViewBinding(OnboardingStepFragment target, View source) {
        this.target = target;

        // Each view is required and cast to its field's type. Both buttons are held as TextView,
        // so any TextView subclass in the layout fits.
        target.ivThumb = ViewFinder.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'",
            ImageView.class);
        target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title,
            "field 'tvTitle'", TextView.class);
        target.tvDescription1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_description_1,
            "field 'tvDescription1'", TextView.class);
        target.tvDescription2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_description_2,
            "field 'tvDescription2'", TextView.class);
        target.btPrimaryAction = ViewFinder.findRequiredViewAsType(source, R.id.bt_primary_action,
            "field 'btPrimaryAction'", TextView.class);
        target.btSecondaryAction = ViewFinder.findRequiredViewAsType(source, R.id.bt_secondary_action,
            "field 'btSecondaryAction'", TextView.class);
    }

    @Override
    public void unbind() {
        OnboardingStepFragment target = this.target;
        // A second call throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means the fragment keeps no references to a view hierarchy it no
        // longer shows.
        target.ivThumb = null;
        target.tvTitle = null;
        target.tvDescription1 = null;
        target.tvDescription2 = null;
        target.btPrimaryAction = null;
        target.btSecondaryAction = null;
    }
}
