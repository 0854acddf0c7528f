/*
 * Reacts to events from the Didomi consent SDK. Only a consent change does real work:
 * consentChanged pushes the new choices to each tracking and ad integration, sets the AppsFlyer
 * and Insider flags from each vendor's global consent, and then notifies the ConsentCallback.
 * Every other overridden handler only writes a debug log. isVendorEnabled reads from the Didomi
 * singleton, so it needs the SDK to be ready and falls back to false when it is not.
 */
package app.consent;

import android.app.Application;
import android.content.Context;

import com.tellaria.android.application.tracking.adobeaudiencemanager.AdobeAudienceManagerConsent;
import com.quaralia.core.model.language.AppLanguage;
import com.squareup.moshi.Moshi;

import logging.Logger;

import insider.InsiderManager;

import app.settings.AppSettings;

import adjust.AdjustTracker;
import appsflyer.AFTrackerFactory;
import dfp.DfpAds;
import facebook.FacebookTracker;
import firebase.FirebaseTracker;
import outbrain.OutbrainAds;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.NoticeClickAgreeEvent;
import io.didomi.sdk.events.NoticeClickMoreInfoEvent;
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent;
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent;
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent;
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent;
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent;
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent;
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

/**
 * Overrides Didomi's EventListener callbacks. The stored fields are used only by consentChanged,
 * to reconfigure integrations and to notify the owner.
 */
public class ConsentListener extends EventListener {
	private final Application application;
	private final Context context;
	private final AppSettings consentStore;
	private final ConsentCallback callback;
	private final Moshi moshi;

	public ConsentListener(Application application, Context context, AppSettings consentStore, ConsentCallback callback, Moshi moshi) {
		this.application = application;
		this.context = context;
		this.consentStore = consentStore;
		this.callback = callback;
		this.moshi = moshi;
	}

	/**
	 * Returns whether the given Didomi vendor id has global consent.
	 * */
	boolean isVendorEnabled(String id) {
		// Starts false, so a Didomi SDK that is not ready reports no consent.
		boolean enabled = false;

		try {
			 // The id is matched as an exact string against the set of vendors enabled under
			 // global consent.
			 enabled = Didomi.getInstance().getUserStatus().getVendors().getGlobalConsent().getEnabled().contains(id);
		} catch (DidomiNotReadyException ignore) {
			// The exception is logged and swallowed, and the caller gets false.
			Logger.error("DIDOMI Update vendors failed: " + id);
		}

		return enabled;
	}

	/**
	 * The callback runs only after every integration has been updated, so the owner sees the new
	 * consent already applied everywhere.
	 */
	@Override
    public void consentChanged(ConsentChangedEvent event) {
        Logger.debug("Didomi - The consent status of the user has changed");
        // Each integration reads the new consent before it is set up again.
        AdjustTracker.applyConsent();
		AdjustTracker.initialize(application, context);
		FacebookTracker.applyConsent();
		FacebookTracker.initialize(application);
		DfpAds.applyConsent();
		// Firebase is only re-initialized and DfpAds only has consent applied. Neither gets the
		// other call.
		FirebaseTracker.initialize(application);
		OutbrainAds.applyConsent();
		OutbrainAds.initialize(application);

		AdobeAudienceManagerConsent.updateForwardingConsent();

		// The AppsFlyer vendor's consent is what gets passed to AFTrackerFactory here.
		boolean appsFlyerConsent = isVendorEnabled("c:appsflyer-YrPdGF63");
		AFTrackerFactory.setConsent(application, appsFlyerConsent);

		// Like the AppsFlyer check, this falls back to false when Didomi is not ready.
		boolean insiderConsent = isVendorEnabled("c:insider-NFP7Yq9F");
		AppLanguage value = consentStore.getLanguageAsync().blockingGet();
		// The Moshi instance is passed along with the consent flag.
		InsiderManager.setGdprConsent(insiderConsent, moshi);
		// Called last, once every integration holds the new consent.
		callback.onConsentUpdated();
    }

	/**
	 * This handler and those below only log. They change no consent or integration state.
	 */
	@Override
	public void hideNotice(HideNoticeEvent event) {
		Logger.debug("Didomi - The notice is being hidden");
	}

	@Override
	public void noticeClickAgree(NoticeClickAgreeEvent event) {
		Logger.debug("Didomi - Click on agree on notice");
	}

	@Override
	public void noticeClickMoreInfo(NoticeClickMoreInfoEvent event) {
		Logger.debug("Didomi - Click on learn more on notice");
	}

	@Override
	public void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent event) {
		Logger.debug("Didomi - Click on agree to all on preferences popup");
	}

	@Override
	public void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent event) {
		Logger.debug("Didomi - Click on disagree to all on preferences popup");
	}

	@Override
	public void preferencesClickPurposeAgree(PreferencesClickPurposeAgreeEvent event) {
		Logger.debug("Didomi - Click on agree to a purpose on preferences popup, purposeId: " + event.getPurposeId());
	}

	@Override
	public void preferencesClickPurposeDisagree(PreferencesClickPurposeDisagreeEvent event) {
		Logger.debug("Didomi - Click on disagree to a purpose on preferences popup, purposeId: " + event.getPurposeId());
	}

	@Override
	public void preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent event) {
		Logger.debug("Didomi - Click on save on the purposes view on preferences popup");
	}

	@Override
	public void preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent event) {
		Logger.debug("Didomi - Click on agree to a vendor on preferences popup, vendorId: " + event.getVendorId());
	}

	@Override
	public void preferencesClickVendorDisagree(PreferencesClickVendorDisagreeEvent event) {
		Logger.debug("Didomi - Click on disagree to a vendor on preferences popup, vendorId: "+ event.getVendorId());
	}

	@Override
	public void preferencesClickVendorSaveChoices(PreferencesClickVendorSaveChoicesEvent event) {
		Logger.debug("Didomi - Click on save on the vendors view on preferences popup");
	}

	@Override
	public void preferencesClickViewVendors(PreferencesClickViewVendorsEvent event) {
		Logger.debug("Didomi - Click view vendors on purposes view on preferences popup");
	}

	@Override
	public void showNotice(ShowNoticeEvent event) {
		Logger.debug("Didomi - The notice is being shown");
	}

	/**
	 * Implemented by the owner to learn that consentChanged has finished updating the
	 * integrations.
	 */
	public interface ConsentCallback {
		void onConsentUpdated();
	}
}
