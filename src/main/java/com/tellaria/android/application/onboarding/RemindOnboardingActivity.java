/*
 * Shows a single reminder screen whose image and texts depend on a RemindType from the intent,
 * asking the user again for consent and notification access. The primary button forces the Didomi
 * consent notice. The answer returns through a ConsentListener registered in onResume, and
 * onConsentUpdated either moves on to notifications or finishes. Notification access comes either
 * from the runtime permission dialog or from the system settings screen, and both routes end in
 * finishWithResult. For most types that method saves the choice and opens home; for APP_SETTINGS
 * and COOKIES_DEACTIVATED it only returns RESULT_OK to the caller.
 */
package com.tellaria.android.application.onboarding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.tellaria.android.TellaRiaApplication;
import com.tellaria.android.NotificationService;
import com.tellaria.android.application.BaseActivity;
import com.quaralia.core.model.structure.AppStructure;
import com.quaralia.express.R;
import com.squareup.moshi.Moshi;

import app.ui.NavigationHelper;
import app.ui.UiUtils;

import app.consent.ConsentListener;

import app.i18n.UiStringKey;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import logging.Logger;

import onboarding.OnboardingViewModel;
import onboarding.RemindType;

@SuppressLint("NonConstantResourceId")
public class RemindOnboardingActivity extends BaseActivity<OnboardingViewModel>
        implements ConsentListener.ConsentCallback {

    /**
     * Filled through RemindOnboardingActivityInjector. structure is read in onCreate for every
     * label and on each onResume for the consent switch.
     */
    TellaRiaApplication application;
    Moshi moshi;
    AppStructure structure;

    @BindView(R.id.v_root) View vRoot;
    @BindView(R.id.iv_thumb) ImageView ivThumb;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_description_1) TextView tvDescription1;
    @BindView(R.id.tv_description_2) TextView tvDescription2;
    @BindView(R.id.bt_primary_action) TextView btPrimaryAction;
    @BindView(R.id.bt_secondary_action) TextView btSecondaryAction;

    /**
     * A fresh instance is registered on each resume and removed on pause.
     */
    ConsentListener didomiListener;
    /**
     * Only a default. onCreate replaces it with the intent's "RemindType" extra.
     */
    RemindType remindType = RemindType.PERIODIC_REMIND;
    public static final int REQUEST_NOTIFICATIONS_PERMISSION = 113;
    /**
     * Matched in onActivityResult to re-check notification state after a return from another
     * screen.
     */
    public static final int REQUEST_APP_SETTINGS = 123;

    private boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_onboarding);
        // The extras must exist and hold a RemindType under this key. It is read before
        // updateContent, which branches on it.
        remindType = (RemindType) getIntent().getExtras().getSerializable("RemindType");
        applyBackground();
        updateContent();
        bindClickListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_APP_SETTINGS) {
            // The result code is ignored. The system's current notification state decides the
            // outcome instead.
            boolean hasNotifications = NotificationService.areNotificationsEnabled(this);
            finishWithResult(hasNotifications);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
            // An empty grant array counts as refused.
            boolean hasNotifications = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            finishWithResult(hasNotifications);
        }
    }

    private void initDidomi() {
        // structure is read directly, so it must already be set when the activity resumes.
        if (structure.config.trackingConfiguration.didomi.enabled) {
            try {
                didomiListener = new ConsentListener(application, getBaseContext(), store, this, moshi);
                Didomi.getInstance().addEventListener(didomiListener);
            } catch (Exception e) {
                Logger.error(e, "Error while initializing the Didomi SDK");
            }
        } else {
            Logger.info("Didomi is disabled from API structure");
        }
    }

    private void removeDidomiListener() {
        if (didomiListener != null) {
            Didomi.getInstance().removeEventListener(didomiListener);
        }
    }

    ///////////////////////////////////////////////////
    // Appearance - content
    ///////////////////////////////////////////////////

    private void applyBackground() {
        vRoot.setBackgroundColor(UiUtils.getColor(this, R.color.colorBg));
    }

    private void updateContent() {
        int color = UiUtils.getColor(this, R.color.colorFg);
        tvTitle.setTextColor(color);
        tvDescription1.setTextColor(color);
        tvDescription2.setTextColor(color);

        // APP_SETTINGS and COOKIES_DEACTIVATED_REPEAT share the accept-cookies texts. Every type
        // except PERIODIC_REMIND shows the secondary button. A type matching no branch keeps the
        // layout's default content.
        if (remindType == RemindType.PERIODIC_REMIND) {
            ivThumb.setImageResource(R.drawable.ic_onboarding_thumb_notification);
            tvTitle.setText(structure.getWording(UiStringKey.ONBOARDING_RECEIVE_PUSH_TITLE));
            tvDescription1.setText(structure.getWording(UiStringKey.ONBOARDING_RECEIVE_PUSH_DESCRIPTION));
            // The push reminder uses one description line, so the second is removed from the
            // layout.
            tvDescription2.setVisibility(View.GONE);
            btPrimaryAction.setText(structure.getWording(UiStringKey.ONBOARDING_RECEIVE_PUSH_BUTTON));

        } else if (remindType == RemindType.COOKIES_DEACTIVATED) {
            ivThumb.setImageResource(R.drawable.ic_remind_cookies);
            tvTitle.setText(structure.getWording(UiStringKey.PUSH_NOTIF_COOKIES_DEACTIVATED_TITLE));
            tvDescription1.setText(structure.getWording(UiStringKey.PUSH_NOTIF_COOKIES_DEACTIVATED_DESCRIPTION_1));
            tvDescription2.setText(structure.getWording(UiStringKey.PUSH_NOTIF_COOKIES_DEACTIVATED_DESCRIPTION_2));
            btPrimaryAction.setText(structure.getWording(UiStringKey.ONBOARDING_ACCEPT_COOKIES_BUTTON));
            btSecondaryAction.setText(structure.getWording(UiStringKey.ONBOARDING_ACCEPT_COOKIES_LINK));
            btSecondaryAction.setVisibility(View.VISIBLE);

        } else if (remindType == RemindType.APP_SETTINGS || remindType == RemindType.COOKIES_DEACTIVATED_REPEAT) {
            ivThumb.setImageResource(R.drawable.ic_onboarding_thumb_notification);
            tvTitle.setText(structure.getWording(UiStringKey.ONBOARDING_ACCEPT_COOKIES_TITLE));
            tvDescription1.setText(structure.getWording(UiStringKey.ONBOARDING_ACCEPT_COOKIES_DESCRIPTION_1));
            tvDescription2.setText(structure.getWording(UiStringKey.ONBOARDING_ACCEPT_COOKIES_DESCRIPTION_2));
            btPrimaryAction.setText(structure.getWording(UiStringKey.ONBOARDING_ACCEPT_COOKIES_BUTTON));
            btSecondaryAction.setText(structure.getWording(UiStringKey.ONBOARDING_ACCEPT_COOKIES_LINK));
            btSecondaryAction.setVisibility(View.VISIBLE);
        }
    }

    ///////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////

    private void onPrimaryClick(View view) {
        // The primary button always forces the consent notice. The answer comes back through
        // onConsentUpdated.
        showDidomiNotice();
    }

    private void onSecondaryClick(View view) {
        // What the secondary button does depends on the remind type.
        handleSecondaryAction();
    }

    private void bindClickListeners() {
        btPrimaryAction.setOnClickListener(this::onPrimaryClick);
        btSecondaryAction.setOnClickListener(this::onSecondaryClick);
    }

    private void showDidomiNotice() {
        forceShowDidomiNotice();
    }

    private void finishWithResult(boolean hasNotifications) {
        // Example: for PERIODIC_REMIND a refused permission stores notifications as disabled,
        // opens home and closes. For COOKIES_DEACTIVATED the same call only sets RESULT_OK and
        // closes, leaving the store untouched.
        if (remindType != RemindType.APP_SETTINGS && remindType != RemindType.COOKIES_DEACTIVATED) {
            store.setNotificationEnabled(
                    this,
                    hasNotifications
            );
            openDeepLink();
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void forceShowDidomiNotice() {
        try {
            // forceShowNotice shows the notice even if consent was already collected. If the SDK
            // is not ready, only a warning is logged and the screen stays open.
            Didomi.getInstance().forceShowNotice(this);
        } catch (DidomiNotReadyException e) {
            Logger.warn("showDidomiPopup error: DidomiNotReadyException");
        }
    }

    private void openDeepLink() {
        Bundle bundle = getIntent().getExtras();
        Uri deepLink = null;
        if (bundle != null) {
            // The deep link is unwrapped from its Parceler wrapper. Without extras, home opens
            // with a null link.
            deepLink = org.parceler.Parcels.unwrap(bundle.getParcelable("deepLink"));
        }
        NavigationHelper.openHome(this, deepLink);
    }

    private void handleSecondaryAction() {
        // For COOKIES_DEACTIVATED the first tap sets the flag that turns off cookie reminders, and
        // later taps with the flag already set just close. For COOKIES_DEACTIVATED_REPEAT home
        // opens first. Every type then finishes without setting a result, so a caller waiting for
        // one gets RESULT_CANCELED.
        if (remindType == RemindType.COOKIES_DEACTIVATED && !store.isCookieRemindDisabled()) {
            store.setCookieRemindDisabled(true);
        } else if (remindType == RemindType.COOKIES_DEACTIVATED_REPEAT) {
            openDeepLink();
        }
        finish();
    }

    /**
     * True only when the fixed vendor id is in the global-consent enabled list. It returns false
     * while the SDK is not ready.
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

    ///////////////////////////////////////////////////
    // Callbacks
    ///////////////////////////////////////////////////

    @Override
    public void onConsentUpdated() {
        // Consent moves on to notification access, and refusal finishes with notifications off.
        if (hasGlobalConsent()) {
            requestNotificationPermission();
        } else {
            finishWithResult(false);
        }
    }

    ///////////////////////////////////////////////////
    // Permissions
    ///////////////////////////////////////////////////

    private void requestNotificationPermission() {
        // If notifications are already enabled there is nothing to ask, so it finishes as granted.
        if (NotificationService.areNotificationsEnabled(this)) {
            finishWithResult(true);
        } else if (isAndroid13OrLater()) {
            // No rationale is due both before the first request and after a permanent denial, and
            // in that case the settings screen opens instead of the dialog. Once a rationale is
            // due, the runtime dialog is shown and its answer arrives in
            // onRequestPermissionsResult.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                NavigationHelper.openNotificationSettings(this);
            } else {
                requestPermissions(
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        REQUEST_NOTIFICATIONS_PERMISSION
                );
            }
        } else {
            // Below API 33 there is no runtime permission to request, so the user is sent to the
            // system notification settings.
            NavigationHelper.openNotificationSettings(this);
        }
    }
}
