/*
 * Runs first-launch onboarding as a ViewPager2 of step pages that only code can move between. Each
 * page reports its button taps through OnboardingCallbacks, and the activity either switches steps
 * or ends the flow. Consent changes come from the Didomi SDK through a ConsentListener that is
 * registered in onResume and removed in onPause. onConsentUpdated then picks the next step from
 * the current page, whether one vendor id has global consent, and the Android version. Every path
 * ends in finishOnboarding, which stores the notification choice and the completed flag, opens
 * home with any deep link from the intent, and closes.
 */
package com.tellaria.android.application.onboarding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.tellaria.android.TellaRiaApplication;
import com.tellaria.android.application.BaseActivity;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.squareup.moshi.Moshi;

import app.ui.NavigationHelper;
import app.ui.UiUtils;

import app.consent.ConsentListener;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import logging.Logger;

import onboarding.OnboardingCallbacks;
import onboarding.OnboardingPagerAdapter;
import onboarding.OnboardingStep;
import onboarding.OnboardingViewModel;

@SuppressLint("NonConstantResourceId")
public class OnboardingActivity extends BaseActivity<OnboardingViewModel> implements OnboardingCallbacks,
        ConsentListener.ConsentCallback {

    /**
     * Set from outside through OnboardingActivityInjector. initDidomi reads the app structure from
     * it, so it must be in place before the first onResume.
     */
    TellaRiaApplication application;
    Moshi moshi;

    @BindView(R.id.v_root) View vRoot;
    @BindView(R.id.steps_view_pager) ViewPager2 stepsViewPager;
    @BindView(R.id.steps_tab_layout) TabLayout stepsTabLayout;

    /**
     * A new instance is created on each onResume when consent tracking is enabled, and onPause
     * unregisters whichever one is current.
     */
    ConsentListener didomiListener;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so only this
     * activity's notification request finishes onboarding.
     */
    public static final int REQUEST_NOTIFICATIONS_PERMISSION = 113;

    /**
     * True from API level 33, the first level where posting notifications needs the runtime
     * POST_NOTIFICATIONS permission.
     */
    private boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Tab callback for TabLayoutMediator. The tab is left untouched, so tabs act as plain page
     * indicators with no text or icon.
     */
    private static void configureTab(TabLayout.Tab tab, int position) {
        // no-op
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        // Both setup calls use bound views (the root, the pager and the tab layout), so they run
        // after the content view is set.
        applyBackground();
        setupSteps();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume pairs with the removal in onPause, so consent events reach
        // this screen only while it is in front.
        initDidomi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeDidomiListener();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_NOTIFICATIONS_PERMISSION) {
            // An empty grant array counts as refused, so onboarding still finishes, with
            // notifications turned off.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            finishOnboarding(granted);
        }
    }

    private void initDidomi() {
        AppStructure structure = application.getAppStructure();
        // Without a loaded structure no listener is registered, so answers given in the consent
        // notice never reach onConsentUpdated.
        if (structure == null) {
            return;
        }

        if (structure.config.trackingConfiguration.didomi.enabled) {
            Logger.info("Didomi is enabled from API structure");
            try {
                // This activity is passed as the callback, which is how onConsentUpdated gets
                // called.
                didomiListener = new ConsentListener(application, getBaseContext(), store, this, moshi);
                Didomi.getInstance().addEventListener(didomiListener);
            } catch (Exception e) {
                Logger.error(e, "Error while initializing the Didomi SDK");
            }
        } else {
            Logger.info("Didomi is disabled from API structure");
        }
    }

    private void goToStep(OnboardingStep step) {
        // The step's position is used directly as the pager page index.
        stepsViewPager.setCurrentItem(step.getPosition());
    }

    private void removeDidomiListener() {
        if (didomiListener != null) {
            Didomi.getInstance().removeEventListener(didomiListener);
        }
    }

    private void requestNotificationPermission() {
        // Below API 33 there is no runtime notification permission, so the flow finishes at once
        // with notifications enabled.
        if (isAndroid13OrLater()) {
            requestPermissions(
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    REQUEST_NOTIFICATIONS_PERMISSION
            );
        } else {
            finishOnboarding(true);
        }
    }

    private void setupSteps() {
        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(this);
        stepsViewPager.setAdapter(adapter);
        // Swiping is turned off, so pages change only through goToStep.
        stepsViewPager.setUserInputEnabled(false);

        // The mediator builds one tab per adapter page and keeps the selected tab in step with the
        // pager.
        new TabLayoutMediator(
                stepsTabLayout,
                stepsViewPager,
                OnboardingActivity::configureTab
        ).attach();
    }

    private void applyBackground() {
        vRoot.setBackgroundColor(UiUtils.getColor(this, R.color.colorBg));
    }

    @Override
    public void onWelcomeContinue() {
        // Both the welcome and the cookie buttons lead to the consent notice, and the user's
        // answer comes back through onConsentUpdated.
        showDidomiUi();
    }

    @Override
    public void onReceivePush() {
        requestNotificationPermission();
    }

    @Override
    public void onAcceptCookies() {
        showDidomiUi();
    }

    @Override
    public void onSkip() {
        // Skipping ends onboarding with notifications stored as disabled.
        finishOnboarding(false);
    }

    @Override
    public void onConsentUpdated() {
        boolean consent = hasGlobalConsent();
        // Example: on the welcome page with consent on Android 13, the pager moves to the push
        // step, and on Android 12 onboarding finishes as allowed. Without consent the pager moves
        // to the cookies step. On any other page, consent leads to the permission request and no
        // consent finishes with notifications off.
        if (stepsViewPager.getCurrentItem() == OnboardingStep.WELCOME.getPosition()) {
            if (consent) {
                if (isAndroid13OrLater()) {
                    goToStep(OnboardingStep.RECEIVE_PUSH);
                } else {
                    finishOnboarding(true);
                }
            } else {
                goToStep(OnboardingStep.ACCEPT_COOKIES);
            }
        } else if (consent) {
            requestNotificationPermission();
        } else {
            finishOnboarding(false);
        }
    }

    private void showDidomiUi() {
        // reset clears the SDK's stored user choices before setupUI, so the notice can appear
        // again even after an earlier answer.
        Didomi.getInstance().reset();
        Didomi.getInstance().setupUI(this);
    }

    private void finishOnboarding(boolean allow) {
        // Both values are written before home opens.
        store.setNotificationEnabled(
                this,
                allow
        );
        store.setOnboardingCompleted();

        Bundle bundle = getIntent().getExtras();
        Uri deepLink = null;
        if (bundle != null) {
            // The deep link is carried as a Parceler wrapper under the "deepLink" extra and
            // unwrapped to a Uri. With no extras, home opens with a null link.
            deepLink = org.parceler.Parcels.unwrap(bundle.getParcelable("deepLink"));
        }

        NavigationHelper.openHome(this, deepLink);
        // Finishing takes onboarding off the back stack, so pressing back from home does not
        // return here.
        finish();
    }

    /**
     * Returns true only when the fixed vendor id is in the SDK's global-consent enabled list. If
     * the SDK is not ready, the result is false, which callers treat the same as refusal.
     */
    boolean hasGlobalConsent() {
        try {
            return Didomi.getInstance()
                    .getUserStatus()
                    .getVendors()
                    .getGlobalConsent()
                    .getEnabled()
                    .contains("c:insider-NFP7Yq9F");
        } catch (DidomiNotReadyException e) {
            return false;
        }
    }
}
