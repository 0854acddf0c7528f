/*
 * Runs the home screen widget. buildRemoteViews assembles the frame layout, binding its list to
 * WidgetService with the widget id and a cell width, plus a refresh button and a click template;
 * onUpdate, onAppWidgetOptionsChanged and the configure screen push those views. Card taps return
 * here as "card_click" broadcasts carrying the articleLink filled in by each list item, and are
 * turned into a VIEW intent on the app's own scheme. The refresh button broadcasts the update
 * action, which makes every widget of this provider reload its list.
 */
package com.tellaria.android.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RemoteViews;

import com.quaralia.express.R;

import logging.Logger;

/**
 * An AppWidgetProvider that handles widget events and behaviour
 */

public class WidgetApp extends AppWidgetProvider {

  /**
   * Maps a minimum width in dp to a cell count: 250 gives 3, 251 gives 4; CardViewBuilder picks
   * its layout from this value.
   */
  private static int cellSizeForWidth(int widthDp) {
    if (widthDp > 250) {
      return 4;
    } else {
      return 3;
    }
  }

  public static RemoteViews buildRemoteViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

    // When returning a RemoteViews object, the android system will internally call RemoteViewsService.onGetViewFactory()
    Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
    int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
    int widthCellSize = cellSizeForWidth(minWidth);
    Intent i = new Intent(context, WidgetService.class);
    i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    i.putExtra("widthCellSize", widthCellSize);
    // Intents are compared without their extras, so the extras are copied into the data URI to
    // make each widget id and cell size a distinct intent, giving each its own list factory; a
    // width change that alters the cell size therefore gets a fresh factory reading the new size.
    i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));

    RemoteViews rw = new RemoteViews(context.getPackageName(), R.layout.widget);
    rw.setRemoteAdapter(R.id.widget_list, i);
	 rw.setTextViewText(R.id.widget_feed_name,
			 WidgetConfigureActivity.localizedChoiceLabel(context,
					 WidgetConfigureActivity.loadWidgetChoice(context, appWidgetId))
	 );

    Intent updateIntent = new Intent(context, WidgetApp.class);
    updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

    int flags;
    // From Android 12 a PendingIntent must state its mutability, so immutable is added there.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        flags = PendingIntent.FLAG_UPDATE_CURRENT;
    } else{
        flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    }

    // Using the widget id as request code keeps one refresh PendingIntent per widget.
    PendingIntent pendingUpdateIntent = PendingIntent.getBroadcast(context, appWidgetId, updateIntent, flags);
    rw.setOnClickPendingIntent(R.id.widget_refresh, pendingUpdateIntent);

    // Make the AppWidgetProvider catch the intent, when a item view is clicked in the collection view
    Intent cardIntent = new Intent(context, WidgetApp.class);
    cardIntent.setAction("card_click");
    cardIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    // The template must stay mutable so the item's fill-in extras are merged in
    int templateFlags = flags;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        templateFlags = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    }
    PendingIntent cardTouchPendingIntent = PendingIntent.getBroadcast(context, 0, cardIntent, templateFlags);
    rw.setPendingIntentTemplate(R.id.widget_list, cardTouchPendingIntent);

    return rw;
  }

  /**
   * This private helper fires the data changed event for the widget's list
   *
   * @param appWidgetManager The widget manager
   * @param appWidgetId The App widget id
   */
  private static void notifyDataChanged(final AppWidgetManager appWidgetManager, final int appWidgetId) {
    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list);
  }

  @Override public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    // Computed only for the log; buildRemoteViews reads the new width from the manager itself.
    int widthCellSize = cellSizeForWidth(newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
    Logger.info("onAppWidgetOptionsChanged - width cell size: " + widthCellSize);
    appWidgetManager.updateAppWidget(appWidgetId, buildRemoteViews(context, appWidgetManager, appWidgetId));
    // only fired after a delay
    final Handler handler = new Handler();
    // The handler runs on the receiving thread's looper; the notify makes the list reload through
    // the factory's onDataSetChanged.
    handler.postDelayed(() -> notifyDataChanged(appWidgetManager, appWidgetId), 500);
  }

  @Override public void onDeleted(Context context, int[] appWidgetIds) {
    // Drops the stored feed choice of each removed widget.
    for (int appWidgetId : appWidgetIds) {
      WidgetConfigureActivity.clearWidgetChoice(context, appWidgetId);
    }
  }

  @Override public void onDisabled(Context context) {
    super.onDisabled(context);
  }

  @Override public void onEnabled(Context context) {
    super.onEnabled(context);
  }

  @Override public void onReceive(Context context, Intent intent) {
    // The base class dispatches the standard widget actions to onUpdate, onDeleted and the others
    // before the custom handling below.
    super.onReceive(context, intent);
    // Here, we handle the widget clicks
    if ("card_click".equals(intent.getAction())) {
      int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
      String articleLink = intent.getStringExtra("articleLink");
      Logger.info("Touched view "+appWidgetId+" articleLink "+articleLink);

      // Taps on an item without a link are only logged.
      if (articleLink != null && !articleLink.isEmpty()) {
        String scheme = context.getString(R.string.scheme);
        // The link is appended URI-encoded, e.g. "/news/x" gives "<scheme>://article?path=/news/x".
        Uri uri = Uri.parse(scheme + "://article?path=" + Uri.encode(articleLink, "/"));
        // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TASK clears the
        // task the target activity would join before it starts.
        Intent linkIntent = new Intent()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .setAction(Intent.ACTION_VIEW)
                .setData(uri);

        context.startActivity(linkIntent);
      }
    }

    // The refresh intent carries no widget id array, so the base class does not call onUpdate for
    // it; this branch reloads the lists of all widgets of this provider instead.
    if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
      Logger.info("Widget ACTION_APPWIDGET_UPDATE");
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      appWidgetManager.notifyAppWidgetViewDataChanged(
              appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetApp.class)), R.id.widget_list);
    }
  }

  @Override public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
    super.onRestored(context, oldWidgetIds, newWidgetIds);
  }

  @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    Logger.info("Widget onUpdate");
    for (int appWidgetId : appWidgetIds) {
      appWidgetManager.updateAppWidget(appWidgetId, buildRemoteViews(context, appWidgetManager, appWidgetId));
    }
    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }

}
