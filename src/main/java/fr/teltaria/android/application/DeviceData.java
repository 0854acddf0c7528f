package fr.teltaria.android.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

/**
 * Holds the application context, the debug flag, the app's default preferences and the screen
 * metrics. init must run first, from Application.onCreate.
 */
public class DeviceData {

	public static boolean DEBUG = false;

	private static DeviceData instance;

	private Context context;
	private SharedPreferences preferences;
	private DisplayMetrics displayMetrics;

	public static synchronized DeviceData get() {
		if (instance == null)
			instance = new DeviceData();
		return instance;
	}

	public static DeviceData getInstance() {
		return get();
	}

	public void init(Context context, boolean debug) {
		this.context = context.getApplicationContext();
		DEBUG = debug;
		preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		displayMetrics = this.context.getResources().getDisplayMetrics();
	}

	public Context getDefaultContext() {
		return context;
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	/**
	 * Width of the screen in pixels.
	 */
	public int getDeviceWidth() {
		return displayMetrics.widthPixels;
	}

	public int dipToPixels(int dip) {
		return Math.round(dip * displayMetrics.density);
	}
}
