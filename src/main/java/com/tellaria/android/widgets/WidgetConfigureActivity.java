/*
 * Lets the user choose what a widget shows, home or timeline, and stores that choice per widget id
 * in a private preferences file, under keys "appwidget_<id>", that WidgetApp and WidgetService
 * read back through the static helpers. onCreate labels the screen in the language saved in the
 * default preferences and preselects home. Confirming saves the choice, pushes freshly built views
 * to the widget and returns RESULT_OK with the widget id, while any other exit leaves the canceled
 * result. localizedResources and localizedChoiceLabel also supply the feed name shown in the
 * widget header.
 */
package com.tellaria.android.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.quaralia.express.R;

import java.util.Locale;

/**
 * Manages user settings for widgets
 */
public class WidgetConfigureActivity extends Activity {

  /**
   * Stays INVALID_APPWIDGET_ID when the launching intent has no id, which makes onCreate finish at
   * once.
   */
  int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set the result to CANCELED. This will cause the widget host to cancel
    // out of the widget placement if the user presses the back button.
    setResult(RESULT_CANCELED);

    setContentView(R.layout.widget_configure);

    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    if (extras != null) {
      mAppWidgetId = extras.getInt(
              AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }


    // Strings come from resources for the stored language, not the device locale.
    Resources localizedContext = localizedResources(this, new Locale(getLanguageIso(this)));

    TextView titleView = (TextView) findViewById(R.id.widget_configure_title);
    final RadioButton homeChoice = (RadioButton) findViewById(R.id.widget_choice_home);
    final RadioButton timelineChoice = (RadioButton) findViewById(R.id.widget_choice_timeline);
    TextView btnValidate = (Button) findViewById(R.id.widget_btn_validate);
    TextView btnCancel = (Button) findViewById(R.id.widget_btn_cancel);

    titleView.setText(localizedContext.getString(R.string.widget_customize));
    homeChoice.setText(localizedContext.getString(R.string.widget_home));
    timelineChoice.setText(localizedContext.getString(R.string.widget_timeline));
    btnValidate.setText(localizedContext.getString(R.string.ok));
    btnCancel.setText(localizedContext.getString(R.string.cancel));

    final RadioGroup groupChoice = (RadioGroup) findViewById(R.id.widget_choices);
    // Home is preselected so that confirming without touching the choices saves home.
    homeChoice.setChecked(true);

    findViewById(R.id.widget_btn_validate).setOnClickListener(
            (d) -> onValidate(groupChoice, d));

    findViewById(R.id.widget_btn_cancel).setOnClickListener(
            (v) -> onCancel(v));

    // If this activity was started with an intent without an app widget ID, finish with an error.
    if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
      finish();
    }


  }

  private void onValidate(RadioGroup groupChoice, View view) {

    // The checked id is looked up in this activity's layout; only the timeline id is stored as
    // "timeline", anything else as "home".
    RadioButton radioButton = findViewById(groupChoice.getCheckedRadioButtonId());
    saveWidgetChoice(this, mAppWidgetId, radioButton.getId());

    Context context = this;

    // Me be able to get the app widget manager in order to update our widget
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

    // We update the remote view for our widget...
    RemoteViews remoteViews = WidgetApp.buildRemoteViews(context, appWidgetManager, mAppWidgetId);

    // ... and inform the widget that something has changed
    appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);

    // Make sure we pass back the original appWidgetId
    Intent resultValue = new Intent();
    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
    // The host only keeps the new widget once this OK result with its id comes back.
    setResult(RESULT_OK, resultValue);
    finish();
  }

  private void onCancel(View view) {
    finish();
  }

  static void clearWidgetChoice(Context context, int mAppWidgetId) {
    // Same file and key pattern as saveWidgetChoice; widget 42 uses key "appwidget_42".
    SharedPreferences.Editor editor = context.getSharedPreferences("com.quaralia.express.widget", MODE_PRIVATE).edit();
    editor.remove("appwidget_" + mAppWidgetId);
    editor.apply();
  }

  static String localizedChoiceLabel(Context context, String choice) {
    Resources localizedContext = localizedResources(context, new Locale(getLanguageIso(context)));
    String label;
    if ("home".equals(choice)) {
      label = localizedContext.getString(R.string.widget_home);
    } else if ("timeline".equals(choice)) {
      label = localizedContext.getString(R.string.widget_timeline);
    } else {
      // Unknown choices give an empty header label.
      label = "";
    }
    return label;
  }

  static Resources localizedResources(Context context, Locale desiredLocale) {
    Configuration conf = context.getResources().getConfiguration();
    // Copied so that setting the locale does not change the configuration held by the context's
    // own resources.
    conf = new Configuration(conf);
    conf.setLocale(desiredLocale);

    Context localizedContext = context.createConfigurationContext(conf);
    return localizedContext.getResources();
  }

  static String loadWidgetChoice(Context context, int mAppWidgetId) {

    SharedPreferences preferences = context.getSharedPreferences("com.quaralia.express.widget", MODE_PRIVATE);
    // A widget with no stored choice, such as one never configured, reads as "home".
    return preferences.getString("appwidget_" + mAppWidgetId, "home");
  }

  static String getLanguageId(Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // Falls back to the bundled language_id string when the user has none saved; WidgetService
    // passes it to the page fetch.
    return preferences.getString("language_id", context.getString(R.string.language_id));
  }

  static String getLanguageIso(Context context) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // Same fallback scheme for the ISO code used to build the Locale.
    return preferences.getString("language_iso", context.getString(R.string.language_iso));
  }

  static void saveWidgetChoice(Context context,
                               int mAppWidgetId,
                               int checkedId) {

    String key = "appwidget_" + mAppWidgetId;
    SharedPreferences.Editor editor = context.getSharedPreferences("com.quaralia.express.widget", MODE_PRIVATE).edit();
    if (checkedId == R.id.widget_choice_timeline) {
      editor.putString(key, "timeline");
    } else{
      editor.putString(key, "home");
    }
    // apply writes in the background, but readers in this process see the new value immediately.
    editor.apply();

  }
}
