/*
 * Sets up process-wide services once, when the app process starts, and exposes a few static values
 * that other classes read: the current activity, the version name and a lazily built analytics
 * tracker. onCreate runs its steps in a fixed order. Crash reporting comes first, then settings,
 * the API base URL, the image loader, date formats, stats parameters and comScore. After those
 * come the version lookup, Adjust, activity lifecycle tracking and push notifications. Ad
 * targeting later reads the static version name, which stays null if the package lookup fails.
 */
package com.quaralia.express.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.comscore.analytics.comScore;
import com.crashlytics.android.Crashlytics;
import com.quaralia.express.R;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.service.VideoPlayerService;
import com.quaralia.express.util.DataStore;
import com.quaralia.express.util.DateFormats;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

public class AppApplication extends Application {

	private static final String logTag = AppApplication.class.getSimpleName();

	/**
	 * Held weakly so this static field does not keep a finished activity alive; readers get null
	 * before any activity is set or once it has been collected.
	 */
	private static WeakReference<Activity> currentActivity;

	public static Activity getCurrentActivity() {
		return currentActivity == null ? null : currentActivity.get();
	}

	public static void setCurrentActivity(Activity activity) {
		currentActivity = new WeakReference<>(activity);
	}

	public static DataStore dataStore;

	private Tracker tracker;

	public StatsParams statsParams;

	/**
	 * Filled in onCreate from the package manager and left null if that lookup throws;
	 * AdCellHolder sends it as the app_ver targeting value.
	 */
	public static String versionName;

	@Override
	public void onCreate() {

		super.onCreate();

		// Crash reporting is started before every other step so that failures in the later setup
		// steps can be reported.
		Fabric.with(this, new Crashlytics());

		AppSettings.getInstance().init(this, false);

		AppDataManager.getInstance().setBaseUrl("http://api.exampleapp.example/ipad/");

		initImageLoader();

		DateFormats.init(Locale.getDefault());

		statsParams = new StatsParams(getBaseContext());

		initComScore();

		PackageInfo pInfo;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		AdjustConfig adjustConfig =
				new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "sandbox");
		Adjust.onCreate(adjustConfig);

		ActivityLifecycleTracker lifeCycleTracker = new ActivityLifecycleTracker();
		registerActivityLifecycleCallbacks(lifeCycleTracker);
		
		// Notifications that arrive while the app is in front are shown as system notifications,
		// and the received handler only logs them.
		OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).setNotificationReceivedHandler(new OneSignal.NotificationReceivedHandler() {

			@Override
			public void notificationReceived(OSNotification notification) {

				Log.d(AppApplication.logTag, "notificationReceived");
			}
		}).init();

		// When no current language is set the tag is skipped, so a null language never reaches
		// getCode.
		if (AppDataManager.getInstance().getCurrentLanguage() != null) OneSignal.sendTag("lng", AppDataManager.getInstance().getCurrentLanguage().getCode());


	}

	/**
	 * Gives comScore its identifiers from string resources and a label map describing the main
	 * page, then enables auto start. The map starts from StatsParams.createLabels, and each put
	 * below replaces any entry with the same key from that map.
	 */
	private void initComScore() {

		comScore.setAppContext(this.getApplicationContext());
		comScore.setCustomerC2(getString(R.string.customer_c2));
		comScore.setPublisherSecret(getString(R.string.publisher_secret));
		comScore.setAppName(getString(R.string.comscore_app_name));
		comScore.setPixelURL("http://fr.sitestat.com/exampleapp/exampleapp/s?");
		HashMap<String, String> extendedLabels = StatsParams.createLabels();
		extendedLabels.put("cnts", "page");
		extendedLabels.put("name", StatsParams.buildName("main", this));
		extendedLabels.put("srvt", getString(R.string.srvt));
		extendedLabels.put("srvn", getString(R.string.srvn));
		extendedLabels.put("cnt", "txt");
		extendedLabels.put("lng", StatsParams.getLanguage(this));
		extendedLabels.put("ns_site", "exampleapp");
		comScore.setLabels(extendedLabels);
		comScore.setAutoStartEnabled(true);
	}

	@Override
	public void onTerminate() {

		super.onTerminate();

		// Stop video player service
		stopService(new Intent(this, VideoPlayerService.class));
	}


	/**
	 * Gets the default {@link com.google.android.gms.analytics.Tracker} for this {@link android.app.Application}.
	 * @return tracker
	 */
	synchronized public Tracker getTracker() {

		// The method is synchronized, so two threads calling at once cannot build two trackers.
		// The first call builds one from the global_tracker XML with advertising ID collection on,
		// and later calls return that same instance.
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(R.xml.global_tracker);
			tracker.enableAdvertisingIdCollection(true);
		}
		return tracker;
	}

	/**
	 * Configures the shared ImageLoader singleton, which has to happen before any view loads
	 * images through ImageLoader.getInstance(). Only one size of each image is kept in memory, and
	 * the disk cache is capped at 60 * 1024 * 1024 bytes and 200 files.
	 */
	private void initImageLoader() {
		
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
		config
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(1024 * 1024 * 3))
				.memoryCacheSize(1024 * 1024 * 3)
		.memoryCacheSizePercentage(13)
		.diskCacheSize(60 * 1024 * 1024)
				.diskCacheFileCount(200);
		ImageLoader.getInstance().init(config.build());
	}


}
