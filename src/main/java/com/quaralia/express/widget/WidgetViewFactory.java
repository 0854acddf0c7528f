/*
 * Feeds a home-screen widget list from a static in-memory copy of the stored WidgetItem rows.
 * notifyWidgetsChanged asks the host to refresh list R.id.listnews on every WidgetProvider widget.
 * The host then calls onDataSetChanged, which reloads the copy, and reads rows through getCount
 * and getViewAt. The class lock guards the shared list in all three.
 */
package com.quaralia.express.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.quaralia.express.R;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * The rows of the widget list, read from the items cached in Realm; a tap opens the app on the
 * article at that position.
 */
public class WidgetViewFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Static, so every factory instance and every caller of reloadItems share one list.
     */
    private static final List<WidgetItem> items = new ArrayList<>();

    private final Context context;

    public WidgetViewFactory(Context context, Intent intent) {
        this.context = context;
    }

    public static synchronized void reloadItems(Context context) {
        Realm.init(context);
        Realm realm = Realm.getDefaultInstance();
        items.clear();
        // copyFromRealm detaches the rows, so they stay readable after the Realm is closed on the
        // next line.
        items.addAll(realm.copyFromRealm(realm.where(WidgetItem.class).sort("position").findAll()));
        realm.close();
    }

    public static void notifyWidgetsChanged(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        manager.notifyAppWidgetViewDataChanged(ids, R.id.listnews);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        reloadItems(context);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        synchronized (WidgetViewFactory.class) {
            return items.size();
        }
    }

    @Override
    public RemoteViews getViewAt(int position) {
        WidgetItem item;
        synchronized (WidgetViewFactory.class) {
            // A reload can shrink the list between getCount and this call; a position past the end
            // yields no view.
            if (position >= items.size()) {
                return null;
            }
            item = items.get(position);
        }
        // Views are built outside the lock from the detached item.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.newsitemtop);
        views.setTextViewText(R.id.text_title, item.getTitle());
        views.setTextViewText(R.id.text_date, item.getDateText());
        if (item.getImage() != null) {
            views.setImageViewBitmap(R.id.imageNews, BitmapFactory.decodeByteArray(item.getImage(), 0, item.getImage().length));
        } else {
            // Without image bytes the image area is hidden, though its click fill-in below is
            // still set.
            views.setViewVisibility(R.id.relativeLayoutImageView, View.GONE);
        }
        // Merged into the list's click template, so a tap on the image area or the title carries
        // the widget flag and the item's position.
        Intent fillIn = new Intent();
        fillIn.putExtra("INTENT_ARTICLE_WIDGET", true);
        fillIn.putExtra("INTENT_ARTICLE_POS", item.getPosition());
        views.setOnClickFillInIntent(R.id.relativeLayoutImageView, fillIn);
        views.setOnClickFillInIntent(R.id.text_title, fillIn);
        return views;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
