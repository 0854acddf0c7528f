/*
 * Static setters that each assign one of the five injected fields on SplashScreenActivity:
 * application, ads helper, settings, Moshi and tracker. Each setter writes straight to a
 * package-private field, so this class must stay in the activity's package.
 */
package com.tellaria.android.application.splash;

import com.tellaria.android.TellaRiaApplication;
import com.squareup.moshi.Moshi;

import app.settings.AppSettings;
import cache.PageCache;
import tracking.Tracker;

/**
 * Fills package-private fields of the activity. It must run before onCreate, which already reads
 * tracker and preferences.
 */
public abstract class SplashScreenInjector {

	public static void injectApplication(SplashScreenActivity target, TellaRiaApplication application) {

		target.application = application;
	}

	public static void injectAdsHelper(SplashScreenActivity target, PageCache adsHelper) {

		target.adsHelper = adsHelper;
	}

	public static void injectPreferences(SplashScreenActivity target, AppSettings preferences) {

		target.preferences = preferences;
	}

	public static void injectMoshi(SplashScreenActivity target, Moshi moshi) {

		target.moshi = moshi;
	}

	public static void injectTracker(SplashScreenActivity target, Tracker tracker){
		target.tracker = tracker;
	}
}
