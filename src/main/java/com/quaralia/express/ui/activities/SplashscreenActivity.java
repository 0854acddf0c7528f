/*
 * Runs the start-up flow: it reads launch extras from notifications, makes sure a language is
 * chosen, schedules a repeating broadcast alarm, then opens NewsActivity and finishes. onCreate
 * first clears notifications and decodes an optional article from JSON, then initLanguageData
 * either goes straight on or queries the languages list. The language callback, the choice dialog
 * and the error dialog all end in showApplicationScreen or finish, and showApplicationScreen
 * guards itself so the next screens start only once. The static firstLaunchAd flag is read and
 * cleared by NewsActivity.
 */
package com.quaralia.express.ui.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.quaralia.express.AlertPushStatus;
import com.quaralia.express.Constant;
import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;
import com.quaralia.express.data.Queries.Queries;
import com.quaralia.express.data.model.GenericWebServiceObject;
import com.quaralia.express.data.model.Language;
import com.quaralia.express.data.model.NewsItem;
import com.quaralia.express.service.GCMIntentService;
import com.google.gson.Gson;

import fr.teltaria.android.application.DeviceData;
import fr.teltaria.android.query.QueryCallback;
import fr.teltaria.android.query.QueryResultInfo;

import java.util.List;

/**
 * First {@link Activity} launched. Allow user to select language
 * 
 */
public class SplashscreenActivity extends Activity {

	/**
	 * Article decoded from the launch intent, opened on top of NewsActivity; stays null when
	 * absent, unparsable or with id 0.
	 */
	private NewsItem articleToOpen;
	/**
	 * Filled by the languages query; dialog item indexes map straight onto this list.
	 */
	private List<Language> languages;
	/**
	 * When true, the user is asked to choose a language again even if one is already set.
	 */
	private boolean forLanguageChange;
	public static final String EXTRA_FOR_LANGUAGE_CHANGE = "ForLanguageChange";

	/**
	 * Guards showApplicationScreen so that NewsActivity is started at most once per splash
	 * instance.
	 */
	private boolean activityLaunched = false;
	
	public static boolean firstLaunchAd = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("GCMIntentService"))
				if (bundle.getString("GCMIntentService").equals("GCMIntentService")) {
					// Remove status notification because user has clicked on the notification
					GCMIntentService.clearNotifications(this, AlertPushStatus.DeviceOrigin.android, false);
				}
			if (bundle.containsKey("NOTIFICATION_CUSTOM_FIELD1")) {// Remove status notification because user has clicked on the notification
				GCMIntentService.clearNotifications(this, AlertPushStatus.DeviceOrigin.gears, false);
			}
			if (bundle.containsKey("INTENT_ARTICLE_JSON")) {
				try {
					Gson gson = new Gson();
					String jsonData = bundle.getString("INTENT_ARTICLE_JSON");
					// Any parse error is only printed, so start-up carries on without an article
					// to open.
					articleToOpen = gson.fromJson(jsonData, NewsItem.Article.class);
					if (articleToOpen.getId() == 0)
						articleToOpen = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bundle.containsKey("SETTING_WEARABLE")) {
				Intent intent = new Intent(getBaseContext(), WearableActivity.class);
				startActivity(intent);
			}
		}
		forLanguageChange = getIntent().getBooleanExtra(EXTRA_FOR_LANGUAGE_CHANGE, false);
		initLanguageData();

		// To start alarm if needed
		boolean alarmUp = (PendingIntent.getBroadcast(this, 0, new Intent("com.quaralia.ALARM"),
				PendingIntent.FLAG_NO_CREATE) != null);

		if (!alarmUp) {
			AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent("com.quaralia.ALARM");
			PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
			// The repeating broadcast first fires one interval after now; debug builds use the
			// debug delay from Constant instead of the half-hour interval.
			if (DeviceData.DEBUG)
				alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + Constant.SMARTWATCH_NEWS_PUSH_DELAY_DEBUG, Constant.SMARTWATCH_NEWS_PUSH_DELAY_DEBUG, alarmIntent);
			else
				alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR, AlarmManager.INTERVAL_HALF_HOUR, alarmIntent);

		} else {
			// Reached when the PendingIntent already exists, in which case no new alarm is
			// scheduled.
			Log.e(getClass().getSimpleName(), "Alarm was unable to setup");
		}
	}

	/**
	 * Check user had choose a language on the first launch. If not, we launch {@link Queries#getLanguages}. Else we redirect to the {@link NewsActivity}
	 */
	private void initLanguageData() {
		// The query runs when no language is stored yet or when a language change was asked for;
		// otherwise the app moves on at once.
		if (QuaraliaApplication.application.getCurrentLanguage() == null || forLanguageChange) {
			Queries.getLanguages(languagesQueryCallback);
		} else {
			showApplicationScreen();
		}
	}

	private QueryCallback<GenericWebServiceObject> languagesQueryCallback = new QueryCallback<GenericWebServiceObject>() {

		@Override
		public void onQueryFinished(int idQuery, QueryResultInfo queryResultInfo, GenericWebServiceObject data) {
			// A successful reply with no languages is treated as a network error, since there is
			// nothing to choose from.
			if (queryResultInfo.isSuccess()) {
				List<Language> languages = data.langdata;
				if (languages == null || languages.isEmpty()) {
					displayRequestErrorDialog();
				} else {
					SplashscreenActivity.this.languages = languages;
					loadLanguage();

				}
			} else if (QuaraliaApplication.application.getCurrentLanguage() == null) {
				displayRequestErrorDialog();
			} else {
				showApplicationScreen();
			}

		}
	};

	/**
	 * Try to find language then display a dialog for select one if language is not already defined
	 */
	private void loadLanguage() {
		boolean languageIsSetted = false;
		// The stored choice is matched against the fresh list only when the user is not changing
		// language; if no match is found the choice dialog is shown.
		if (QuaraliaApplication.application.hasConfiguredLanguage() && !forLanguageChange) {
			languageIsSetted = QuaraliaApplication.application.findAndSetCurrentLanguage(languages);
		}

		if (!languageIsSetted) {
			String[] languagesTitle = buildLanguageTitleArray();
			displayLanguageChoiceDialog(languagesTitle);
		} else {
			showApplicationScreen();
		}
	}

	/**
	 * Launch next {@link Activity} {@link NewsActivity}
	 */
	private void showApplicationScreen() {
		if (!activityLaunched) {
			activityLaunched = true;
			Intent intent = new Intent(SplashscreenActivity.this, NewsActivity.class);
			startActivity(intent);
			// Finishing here and then starting ArticleActivity leaves NewsActivity under the
			// article, so going back from the article returns to the news list.
			finish();
			if (articleToOpen != null) {
				Intent intentArticle = new Intent(SplashscreenActivity.this, ArticleActivity.class);
				// The article type is chosen from the runtime class of the decoded bean.
				intentArticle.putExtra("article_type_item", articleToOpen instanceof NewsItem.Article ? ArticleActivity.TYPE_ITEM.NEWS : ArticleActivity.TYPE_ITEM.WIRE);
				intentArticle.putExtra("EXTRA_ARTICLE_BEAN", articleToOpen);
				startActivity(intentArticle);
			}
		}
	}

	/**
	 * Display a dialog for select languages.
	 */
	private void displayLanguageChoiceDialog(String[] languagesTitle) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// Not cancelable, so the user can only leave the dialog by picking a language.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setItems(languagesTitle, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				selectLanguage(item);
				if (!isFinishing()) {
					showApplicationScreen();
				}
			}
		});

		// Showing a dialog on a finishing activity is skipped, which can happen when the query
		// returns after the activity has closed.
		if (!isFinishing()) {
			alertDialogBuilder.show();
		}

	}

	/**
	 * Build titles format array for display
	 */
	private String[] buildLanguageTitleArray() {
		// Titles keep the order of languages, so the clicked index in the dialog selects the same
		// language.
		String languageTitleList[] = new String[languages.size()];
		for (int i = 0; i < languages.size(); i++)
			languageTitleList[i] = languages.get(i).getTitle();
		return languageTitleList;
	}

	/**
	 * Display error dialog for offline mode than close application
	 */
	private void displayRequestErrorDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashscreenActivity.this);
		alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialogBuilder.setTitle(R.string.error);
		alertDialogBuilder.setMessage(R.string.error_network);
		alertDialogBuilder.setCancelable(true);
		// Both the OK button and cancelling close the activity, so start-up ends when no language
		// can be loaded.
		alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!isFinishing()) {
					finish();
				}
			}
		});

		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (!isFinishing()) {
					finish();
				}
			}
		});

		if (!isFinishing()) {
			alertDialogBuilder.show();
		}
	}

	/**
	 * Set the language chosen by the user
	 */
	private void selectLanguage(int indexItem) {
		// Precondition: languages is loaded and indexItem comes from the choice dialog built from
		// it.
		QuaraliaApplication.application.setUserChoiceLanguage(languages.get(indexItem));
		QuaraliaApplication.setComScore("HIDDEN", "LANGUAGE_CHANGED", "", "");
	}
}
