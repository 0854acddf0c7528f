/*
 * Shows one onboarding page whose step comes from the "onboarding_step" argument. It fills the
 * image, texts and button labels from the app structure's wording. Button taps go to the host
 * activity when that activity implements OnboardingCallbacks. The primary button maps to a
 * different callback on each step, and the secondary button always reports a skip.
 */
package com.tellaria.android.application.onboarding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;

import app.ui.BaseFragment;
import app.ui.UiUtils;

import app.i18n.UiStringKey;

import onboarding.OnboardingCallbacks;
import onboarding.OnboardingStep;
import onboarding.OnboardingStepViewModel;

@SuppressLint("NonConstantResourceId")
public class OnboardingStepFragment extends BaseFragment<OnboardingStepViewModel> {

    @BindView(R.id.iv_thumb) ImageView ivThumb;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_description_1) TextView tvDescription1;
    @BindView(R.id.tv_description_2) TextView tvDescription2;
    @BindView(R.id.bt_primary_action) TextView btPrimaryAction;
    @BindView(R.id.bt_secondary_action) TextView btSecondaryAction;

    /**
     * Filled by OnboardingStepFragmentInjector. It must be set before onViewCreated, because
     * updateContent reads every label from it.
     */
    AppStructure structure;

    /**
     * Stays WELCOME when the fragment has no arguments.
     */
    private OnboardingStep step = OnboardingStep.WELCOME;

    /**
     * Set only while attached, and only if the host implements the callbacks. Otherwise it stays
     * null and taps do nothing.
     */
    private OnboardingCallbacks listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnboardingCallbacks) {
            listener = (OnboardingCallbacks) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_onboarding_step, container, false);
        // Binds the annotated fields to the inflated views, so they are ready when onViewCreated
        // uses them.
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The step must be read first, because updateContent and the click handling both branch on
        // it.
        readStepArgument();
        updateContent();
        bindClickListeners();
    }

    private void updateContent() {
        tvTitle.setTextColor(UiUtils.getColor(getContext(), R.color.colorFg));
        tvDescription1.setTextColor(UiUtils.getColor(getContext(), R.color.colorFg));
        tvDescription2.setTextColor(UiUtils.getColor(getContext(), R.color.colorFg));
        // Any step other than WELCOME and RECEIVE_PUSH is shown as the accept-cookies page. That
        // page is the only one here that makes the secondary button visible.
        if (step == OnboardingStep.WELCOME) {
            ivThumb.setImageResource(R.drawable.ic_onboarding_thumb_welcome);
            tvTitle.setText(structure.getWording(UiStringKey.ONBOARDING_WELCOME_TITLE));
            final String description1 = structure.getWording(UiStringKey.ONBOARDING_WELCOME_DESCRIPTION_1);
            final String description2 = structure.getWording(UiStringKey.ONBOARDING_WELCOME_DESCRIPTION_2);
            tvDescription1.setText(description1);
            tvDescription2.setText(description2);
            btPrimaryAction.setText(structure.getWording(UiStringKey.ONBOARDING_CONTINUE_BUTTON));
        } else if (step == OnboardingStep.RECEIVE_PUSH) {
            ivThumb.setImageResource(R.drawable.ic_onboarding_thumb_notification);
            tvTitle.setText(structure.getWording(UiStringKey.ONBOARDING_RECEIVE_PUSH_TITLE));
            tvDescription1.setText(structure.getWording(UiStringKey.ONBOARDING_RECEIVE_PUSH_DESCRIPTION));
            // The push page uses a single description, so the second line is removed from the
            // layout.
            tvDescription2.setVisibility(View.GONE);
            btPrimaryAction.setText(structure.getWording(UiStringKey.ONBOARDING_RECEIVE_PUSH_BUTTON));
        } else {
            ivThumb.setImageResource(R.drawable.ic_onboarding_thumb_notification);
            tvTitle.setText(structure.getWording(UiStringKey.ONBOARDING_ACCEPT_COOKIES_TITLE));
            tvDescription1.setText(structure.getWording(UiStringKey.ONBOARDING_ACCEPT_COOKIES_DESCRIPTION_1));
            tvDescription2.setText(structure.getWording(UiStringKey.ONBOARDING_ACCEPT_COOKIES_DESCRIPTION_2));
            btPrimaryAction.setText(structure.getWording(UiStringKey.ONBOARDING_ACCEPT_COOKIES_BUTTON));
            btSecondaryAction.setText(structure.getWording(UiStringKey.ONBOARDING_ACCEPT_COOKIES_LINK));
            btSecondaryAction.setVisibility(View.VISIBLE);
        }
    }

    private void readStepArgument() {
        if (getArguments() != null) {
            // A missing key reads as 0, and fromPosition receives that 0 like any other index.
            final int step = getArguments().getInt("onboarding_step");
            this.step = OnboardingStep.fromPosition(step);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference makes taps after detaching do nothing instead of reaching an
        // activity that is gone.
        listener = null;
    }

    /**
     * Builds a page for the given step position and stores the position in the arguments, where
     * readStepArgument reads it back in onViewCreated.
     */
    public static OnboardingStepFragment newInstance(int step) {
        OnboardingStepFragment fragment = new OnboardingStepFragment();
        Bundle args = new Bundle();
        args.putInt("onboarding_step", step);
        fragment.setArguments(args);
        return fragment;
    }

    private void onPrimaryClick(View view) {
        notifyPrimaryAction();
    }

    private void onSecondaryClick(View view) {
        // The secondary button means skip on every step.
        notifySkip();
    }

    private void notifySkip() {
        if (listener == null) {
            return;
        }
        listener.onSkip();
    }

    private void notifyPrimaryAction() {
        if (listener == null) {
            return;
        }
        // Example: on the RECEIVE_PUSH page a primary tap calls onReceivePush, which in
        // OnboardingActivity starts the notification permission request.
        if (step == OnboardingStep.WELCOME) {
            listener.onWelcomeContinue();
        } else if (step == OnboardingStep.RECEIVE_PUSH) {
            listener.onReceivePush();
        } else {
            listener.onAcceptCookies();
        }
    }

    private void bindClickListeners() {
        btPrimaryAction.setOnClickListener(this::onPrimaryClick);
        btSecondaryAction.setOnClickListener(this::onSecondaryClick);
    }
}
