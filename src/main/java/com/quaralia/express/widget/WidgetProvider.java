/*
 * Home-screen widget provider whose list is filled by a remote adapter backed by WidgetService,
 * with a click template that opens SplashActivity. Building each widget's views also arms a
 * repeating alarm that restarts the service every 15 minutes, or every 30 when battery is below
 * 10%; deletion cancels that alarm. Headline size and visibility follow the widget's width, the
 * caption setting and orientation. The static currentWidgetId and deletedWidgetId carry the widget
 * being built or deleted between methods.
 */
package com.quaralia.express.widget;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.quaralia.express.R;
import com.quaralia.express.activity.SplashActivity;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.model.Wor;

import java.util.Calendar;

public class WidgetProvider extends AppWidgetProvider {

    /**
     * Overwritten by createRemoteViews and onDeleted; each holds only the intent most recently
     * built.
     */
    PendingIntent updateIntent;
    Intent serviceIntent;
    /**
     * Overwritten for each widget in onUpdate, so after an update pass it holds the id of the last
     * widget processed.
     */
    public static int currentWidgetId;
    /**
     * Set in onReceive from the deleted broadcast and read by onDeleted to rebuild that widget's
     * service intent.
     */
    public static int deletedWidgetId = 0;
    /**
     * Alarm periods in milliseconds: 30 minutes when battery is below 10%, otherwise 15 minutes.
     */
    public static long lowBatteryInterval = 1000 * 60 * 30;
    public static long normalInterval = 1000 * 60 * 15;

    /**
     * Registering a null receiver returns the last sticky battery broadcast without subscribing.
     * Result is a percentage, e.g. level 45 of scale 50 gives 90; missing values give 50 so the
     * normal interval is used.
     */
    public float getBatteryLevel(Context context) {
        Intent batteryIntent = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level == -1 || scale == -1) {
            return 50.0f;
        }
        return ((float) level / (float) scale) * 100.0f;
    }

    /**
     * Handles the actions itself first; super.onReceive then applies the framework's own dispatch
     * based on the intent's extras.
     */
    @Override public void onReceive(Context context, Intent intent) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        String action = intent.getAction();
        ComponentName componentName = new ComponentName(context, getClass());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        if (action != null) {
            switch (action) {
                // Alarms do not survive a reboot, so every existing instance of this provider is
                // rebuilt, which re-arms its alarm in createRemoteViews.
                case Intent.ACTION_BOOT_COMPLETED:
                    if (appWidgetIds != null && appWidgetIds.length > 0) {
                        onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
                    }
                    break;
                // Uses every id registered for this provider, not only the ids carried in the
                // intent.
                case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
                    if (appWidgetIds != null && appWidgetIds.length > 0) {
                        onUpdate(context, appWidgetManager, appWidgetIds);
                    }
                    break;
                case AppWidgetManager.ACTION_APPWIDGET_ENABLED:
                    onEnabled(context);
                    break;
                case AppWidgetManager.ACTION_APPWIDGET_DISABLED:
                    onDisabled(context);
                    break;
                case AppWidgetManager.ACTION_APPWIDGET_DELETED:
                    Bundle bundle = intent.getExtras();
                    if (bundle != null && bundle.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                        // Stored before onDeleted because onDeleted reads deletedWidgetId rather
                        // than its array argument.
                        this.deletedWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                        onDeleted(context, new int[]{deletedWidgetId});
                    }
                    break;
            }
        }
        super.onReceive(context, intent);
    }

    /**
     * Cancels the alarm by rebuilding an intent equal to the one in createRemoteViews: same
     * service, same embedded data URI and request code 0, so the PendingIntent matches.
     */
    @Override public void onDeleted(Context context, int[] appWidgetIds) {
        serviceIntent = new Intent(context, WidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, deletedWidgetId);
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(
                PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int widget : appWidgetIds) {
            RemoteViews remoteViews = createRemoteViews(context, widget);
            // Add pending intent handle when click on a widget

            remoteViews.setPendingIntentTemplate(R.id.listnews,
                    PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class),
                            PendingIntent.FLAG_UPDATE_CURRENT));

            // The click template set above lets each list item's fill-in intent launch
            // SplashActivity.
            appWidgetManager.updateAppWidget(widget, remoteViews);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Builds the full view tree for one widget and, as side effects, records currentWidgetId and
     * arms that widget's repeating refresh alarm.
     */
    public RemoteViews createRemoteViews(Context context, int widget) {

        RemoteViews widgetViews;
        widgetViews = new RemoteViews(context.getPackageName(), R.layout.widget_euro);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        serviceIntent = new Intent(context, WidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
        // Intent equality ignores extras but compares data, so embedding the whole intent as its
        // data URI makes each widget's adapter and alarm intent distinct.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

        currentWidgetId = widget;
        widgetViews.setRemoteAdapter(R.id.listnews, serviceIntent);

        // Example: 8% battery picks the 30-minute interval; 10% or more picks 15 minutes.
        long interval = getBatteryLevel(context) < 10.0f ? lowBatteryInterval : normalInterval;

        // Request code 0, the per-widget data and FLAG_UPDATE_CURRENT yield the same PendingIntent
        // on every rebuild, so setRepeating replaces the widget's earlier alarm instead of adding
        // another.
        updateIntent =
                PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // RTC does not wake the device; the first run comes one interval from now.
        alarm.setRepeating(AlarmManager.RTC,
                Calendar.getInstance().getTimeInMillis() + interval, interval, updateIntent);
        // The headline text is set only when Wor.hasDing() is true; otherwise the layout's own
        // text stays.
        if (Wor.hasDing()) {
            widgetViews.setTextViewText(R.id.topstories_widget, Wor.ding().general.headlines.toUpperCase());
        }

        int orientation = context.getResources().getConfiguration().orientation;

        boolean isNarrow = isNarrow(widget, context);
        // Narrow with captions off shrinks the headline to size 10; narrow with captions on hides
        // it.
        if (isNarrow) {
            boolean isCaptionEnable = AppSettings.getInstance().isCaptionEnabled();
            if (!isCaptionEnable) {
                widgetViews.setFloat(R.id.topstories_widget, "setTextSize", 10);
            } else {
                widgetViews.setViewVisibility(R.id.topstories_widget, View.GONE);
            }
        }

        // Landscape always shows the headline, overriding the hide above.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widgetViews.setViewVisibility(R.id.topstories_widget, View.VISIBLE);
        }
        return widgetViews;
    }

    /**
     * Recomputes the headline layout when the widget is resized.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        int orientation = context.getResources().getConfiguration().orientation;

        int minwidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxwidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int minheight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxheight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        Log.e(getClass().getName(),
                "WidgetSize:" + minwidth + "  " + maxwidth + "  " + minheight + "  " + maxheight);
        Log.e(getClass().getName(), "Widget id: " + appWidgetId);
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        int widgetResLayout = R.layout.widget_euro;
        RemoteViews widgetViews = new RemoteViews(context.getPackageName(), widgetResLayout);
        RemoteViews newsViews = new RemoteViews(context.getPackageName(), R.layout.newsitemtop);
        boolean isCaptionEnable = AppSettings.getInstance().isCaptionEnabled();
        // Columns are 60 wide with captions and 72 without; three or fewer count as narrow.
        // Example: min width 240 gives 4 columns with captions (wide) but 3 without (narrow).
        int colSize = isCaptionEnable ? 60 : 72;

        int numberColWidget = minwidth / colSize;

        if (numberColWidget <= 3) {
            if (!isLandscape) {
                widgetViews.setFloat(R.id.topstories_widget, "setTextSize", 10);
            }
            if (isCaptionEnable && !isLandscape) {
                widgetViews.setViewVisibility(R.id.topstories_widget, View.GONE);
            }
            newsViews.setViewVisibility(R.id.imageNews, View.GONE);
            newsViews.setViewVisibility(R.id.relativeLayoutImageView, View.GONE);
            // Asks the list's remote adapter to reload its data.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listnews);
        } else {
            widgetViews.setFloat(R.id.topstories_widget, "setTextSize", 13);

            newsViews.setViewVisibility(R.id.imageNews, View.VISIBLE);
            newsViews.setViewVisibility(R.id.relativeLayoutImageView, View.VISIBLE);
            widgetViews.setViewVisibility(R.id.topstories_widget, View.VISIBLE);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listnews);
        }

        // A partial update merges only the actions set here, so the adapter and click template
        // from onUpdate stay in place.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, widgetViews);
    }

    @Override public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    /**
     * Narrow means min width / 72 is at most 3, e.g. 287 is narrow and 288 is not; unlike
     * onAppWidgetOptionsChanged it ignores the caption setting. Orientation is read only for
     * logging.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) boolean isNarrow(int id, Context context) {
        final int numberColForNarrow = 3;
        int orientation = context.getResources().getConfiguration().orientation;
        Log.e(getClass().getName(), "orientation : " + orientation);
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Bundle bundle = appWidgetManager.getAppWidgetOptions(id);
        boolean isNarrowLayout =
                bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) / 72 <= numberColForNarrow;

        return isNarrowLayout;
    }
}
