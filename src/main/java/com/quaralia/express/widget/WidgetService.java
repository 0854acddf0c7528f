/*
 * Keeps a home-screen widget filled with top stories and breaking-news alerts and schedules its
 * own periodic refreshes. Each start or factory request reschedules a repeating alarm, with the
 * interval set by battery level, and then runs a chain of loads: top stories, then the wording for
 * the saved language, then breakings news. Articles and alerts become WidgetItem rows in the
 * default Realm, and the widget view factory is told to reload once a batch is stored. The article
 * and alert lists, the Realm field and the pending image targets are shared between these
 * asynchronous callbacks.
 */
package com.quaralia.express.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.IBinder;
import androidx.annotation.NonNull;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViewsService;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.activity.SplashActivity;
import com.quaralia.express.model.AlertItem;
import com.quaralia.express.model.Article;
import com.quaralia.express.sdk.model.Language;
import com.quaralia.express.model.Wor;
import com.quaralia.express.model.results.ResultBreakingNews;
import com.quaralia.express.model.results.ResultTopStories;
import com.quaralia.express.util.AppUtils;
import com.quaralia.express.util.DateFormats;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WidgetService extends RemoteViewsService {

    private List<Article> articles = null;
    private List<AlertItem> alerts = null;
    /**
     * Consulted before each insert so that an item already present is not written again; it is
     * cleared at the end of each article batch.
     */
    private ArrayList<WidgetItem> cachedItems = new ArrayList<WidgetItem>();
    /**
     * Picasso keeps only weak references to its targets, so each anonymous Target is held here
     * from creation until its success or failure callback, or it could be collected before the
     * image arrives.
     */
    private final List<Target> imageTargets = new ArrayList<Target>();

    /**
     * Latest intent from onBind or onStartCommand.
     */
    Intent lastIntent;
    Realm realm;

    /**
     * Turns the alerts from breakingNewsCallback into type 2 rows. It runs after cacheArticles,
     * because that method deletes every WidgetItem row. The widget refresh fires only when the
     * number of newly added items reaches the alert count, so a batch where any alert was already
     * cached adds rows without a refresh here.
     */
    private void cacheAlerts() {
        Realm.init(getApplicationContext());
        realm = Realm.getDefaultInstance();
        realm.refresh();
        int itemCount = 0;
        if (alerts.size() > 0) {
            for (int i = 0; i < alerts.size(); i++) {
                WidgetItem item = new WidgetItem();
                item.setType(2);
                item.setTitle(alerts.get(i).getTitle());
                try {

                    Date d = alerts.get(i).getDate();

                    String textDate;
                    // Dates on the current or previous day show the wording's word, for example
                    // "today • " plus the time; older dates use the full date format. This needs
                    // the wording set by worCallback.
                    switch (AppUtils.getRelativeDay(d)) {
                        case today:
                            textDate = Wor.ding().general.today + "";
                            break;
                        case yesterday:
                            textDate = Wor.ding().general.yesterday + "";
                            break;
                        default:
                            textDate = DateFormats.dateFormat.format(d) + "";
                            break;
                    }

                    item.setDateText((textDate + " • " + DateFormats.timeFormat.format(d)).toLowerCase());

                    if (!cachedItems.contains(item)) {
                        cachedItems.add(i, item);
                        itemCount++;
                        realm.beginTransaction();
                        realm.insertOrUpdate(item);
                        realm.commitTransaction();
                        if (alerts.size() == itemCount) {
                            WidgetViewFactory.reloadItems(getApplicationContext());
                            WidgetViewFactory.notifyWidgetsChanged(getApplicationContext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        realm.close();
    }

    /**
     * Rebuilds the article rows. It runs only when the list is non-empty, so an empty result
     * leaves the old rows in place. Each row is written to Realm only after its image has loaded.
     * A failed image still counts toward the total, so the refresh fires once every article has
     * either stored or failed.
     */
    private void cacheArticles() {
        Realm.init(getApplicationContext());
        realm = Realm.getDefaultInstance();
        realm.refresh();
        // A one-element array, so the anonymous Target callbacks can increment the shared counter.
        final int[] itemCount = {0};
        if (articles.size() > 0) {
            realm.beginTransaction();
            // Clears all WidgetItem rows, alerts included, so the article batch starts empty.
            // Alerts are written again by the breaking-news load that follows.
            realm.delete(WidgetItem.class);
            realm.commitTransaction();
            for (int i = 0; i < articles.size(); i++) {
                final WidgetItem item = new WidgetItem();
                item.setId(articles.get(i).getId());
                item.setType(1);
                item.setTitle(articles.get(i).getTitle());

                try {

                    Date d = articles.get(i).getDate();

                    String textDate;
                    switch (AppUtils.getRelativeDay(d)) {
                        case today:
                            textDate = Wor.ding().general.today + "";
                            break;
                        case yesterday:
                            textDate = Wor.ding().general.yesterday + "";
                            break;
                        default:
                            textDate = DateFormats.dateFormat.format(d) + "";
                            break;
                    }

                    item.setDateText((textDate + " • " + DateFormats.timeFormat.format(d)).toLowerCase());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Articles without a theme id ask for the "none" colour.
                int color = articles.get(i).getTheme().getThemeColor(articles.get(i).getTId() != null ? articles.get(i).getTId() : "none");
                item.setColor(color);
                item.setThemeTitle(articles.get(i).getTheme().getTitle().toUpperCase());
                item.setPosition(i);
                // Both placeholders take the article id and the size prefix is inserted, so id 123
                // gives the file name 300x210_123.jpg inside folder 123.
                String uri = "http://static.newsportal.example/articles/%newsid/%size%newsid.jpg"
                        .replaceAll("%newsid", articles.get(i).getId())
                        .replace("%size", "300x210_");
                item.setImageUrl(uri);
                try {
                    Picasso.get()
                            .load(uri)
                            .into(new Target() {
                                {
                                    // Runs when the target is constructed, before Picasso can call
                                    // it back.
                                    imageTargets.add(this);
                                }

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    imageTargets.remove(this);

                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value of 100 has no effect.
                                    // The bytes are stored on the row so the widget can show the
                                    // image without another download.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                                    item.setImage(stream.toByteArray());

                                    if (!cachedItems.contains(item)) {
                                        // The callback opens its own Realm instance and closes it
                                        // in the same block.
                                        Realm.init(getApplicationContext());
                                        realm = Realm.getDefaultInstance();
                                        realm.refresh();
                                        realm.beginTransaction();
                                        realm.insertOrUpdate(item);
                                        realm.commitTransaction();
                                        itemCount[0]++;
                                        // refresh the widget once every article image has been stored
                                        if (itemCount[0] == articles.size()) {
                                            WidgetViewFactory.reloadItems(getApplicationContext());
                                            WidgetViewFactory.notifyWidgetsChanged(getApplicationContext());
                                        }
                                        realm.close();
                                    }
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                    imageTargets.remove(this);
                                    // Counts the failure as finished work so the final refresh
                                    // still happens. The item itself is never stored.
                                    itemCount[0]++;
                                    if (itemCount[0] == articles.size()) {
                                        WidgetViewFactory.reloadItems(getApplicationContext());
                                        WidgetViewFactory.notifyWidgetsChanged(getApplicationContext());
                                    }
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cachedItems.clear();
        }
        realm.close();
    }

    @Override
    @NonNull
    public IBinder onBind(Intent intent) {
        lastIntent = intent;

        return super.onBind(intent);
    }

    /**
     * Asks WidgetProvider to update every one of its widget ids, so the widgets are redrawn for
     * the new orientation or configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        Log.e(getClass().getName(), "orientation changed");

        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, WidgetProvider.class);

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, WidgetProvider.class)));

        sendBroadcast(intent);

        super.onConfigurationChanged(newConfig);
    }

    public void loadTopStories() {
        Log.d(getClass().getName(), "Started");
        try {
            ContentLoader.loadTopStories(AppUtils.getLocale(), topStoriesCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system can restart the service with a null intent. A replacement is built for the
        // provider's current widget id, and the intent's own URI becomes its data, so intents for
        // different widgets do not compare equal.
        if (intent == null) {
            Log.d(getClass().getName(), "intent null");
            intent = new Intent(getApplicationContext(), WidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WidgetProvider.currentWidgetId);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        }

        lastIntent = intent;

        String dateString = DateFormat.format("MMMM dd, yyyy h:mmaa", new Date()).toString();
        Log.d(getClass().getName(), "last widget update: " + dateString);

        // Called for its side effects, scheduling and loading; the returned factory is discarded
        // here.
        onGetViewFactory(intent);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reads the sticky battery broadcast, which a null receiver returns immediately, and gives a
     * percentage. For example, a level of 150 on a scale of 200 gives 75.0.
     */
    public float getBatteryLevel(Context context) {
        Intent intent = context
                .getApplicationContext().registerReceiver(null,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // assume a half charged battery when the level is unknown
        if (level == -1 || scale == -1) {
            return 50.0f;
        }

        return ((float) level / (float) scale) * 100.0f;
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {

        // Each request reschedules the alarm and starts a fresh load. The factory is returned at
        // once, before any data arrives, and the callbacks refresh it later.
        scheduleWidgetUpdates(intent);
        Context context = getApplicationContext();
        loadTopStories();
        WidgetViewFactory factory = new WidgetViewFactory(context, intent);
        return factory;
    }

    private ResultCallback<Wor, Void> worCallback = new ResultCallback<Wor, Void>() {

        @Override
        public void onSuccess(int i, QueryResult queryResult, Wor wor, Void aVoid) {
            // The wording must be installed before cacheArticles formats dates with it. Breaking
            // news is requested only after the articles have been rebuilt.
            if (queryResult.isSuccessful() && wor != null && wor.isLoaded()) {
                wor.setAsMain(getApplicationContext());
                Log.d(getClass().getName(), "wor set");
                cacheArticles();
                ContentLoader.loadBreakingNews(AppUtils.getLocale(), breakingNewsCallback);
            }
        }

        @Override
        public void onFailure(int i, QueryResult queryResult, Wor wor, Void aVoid) {

        }
    };

    private ResultCallback<ResultTopStories, Void> topStoriesCallback = new ResultCallback<ResultTopStories, Void>() {

        @Override
        public void onSuccess(int i, QueryResult queryResult, ResultTopStories resultTopStories, Void aVoid) {
            if (resultTopStories != null && resultTopStories.getList() != null && resultTopStories.getList().size() > 0 && queryResult.isSuccessful()) {
                articles = resultTopStories.getList();
                if (articles.size() > 0) {
                    // Without a saved language the wording cannot be loaded, so the chain stops
                    // here and the app's splash screen is opened in a new task.
                    Language language = AppDataManager.getInstance().getLanguage();
                    if (language != null) {
                        ContentLoader.loadWording(language, worCallback);
                    } else {
                        Log.e(getClass().getName(), "ERROR language is null, Start the application and choose a language");
                        Intent launchIntent = new Intent(WidgetService.this, SplashActivity.class);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    }
                }

            }
        }

        @Override
        public void onFailure(int i, QueryResult queryResult, ResultTopStories resultTopStories, Void aVoid) {

        }
    };

    private ResultCallback<ResultBreakingNews, Void> breakingNewsCallback = new ResultCallback<ResultBreakingNews, Void>() {
        @Override
        public void onSuccess(int i, QueryResult queryResult, ResultBreakingNews resultBreakingNews, Void aVoid) {
            // Only a successful, non-empty result replaces the alerts. An empty result leaves the
            // existing alert rows alone.
            if (resultBreakingNews != null && resultBreakingNews.getList() != null && resultBreakingNews.getList().size() > 0 && queryResult.isSuccessful()) {
                alerts = resultBreakingNews.getList();
                if (alerts.size() > 0) {
                    cacheAlerts();
                }
            }
        }

        @Override
        public void onFailure(int i, QueryResult queryResult, ResultBreakingNews resultBreakingNews, Void aVoid) {

        }
    };

    // reschedules the repeating update alarm with an interval chosen by battery level
    private void scheduleWidgetUpdates(Intent i) {

        // A reading of 5 percent uses the low-battery interval; 50 percent, the fallback for an
        // unreadable battery, uses the normal interval.
        long time = 0;
        Context context = getApplicationContext();
        float batteryLevel = getBatteryLevel(context);

        if (batteryLevel < 10.0f) {
            time = WidgetProvider.lowBatteryInterval;

            Log.d(getClass().getName(), "battery low " + batteryLevel);

            AlarmManager m = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the pending intent for an equal
            // intent, and cancelling it first replaces any earlier alarm instead of adding a
            // second one. RTC alarms do not wake the device, and the first one fires one interval
            // from now.
            PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            m.cancel(pi);
            Calendar cal = Calendar.getInstance();
            m.setRepeating(AlarmManager.RTC, cal.getTimeInMillis() + time, time, pi);

        } else {
            time = WidgetProvider.normalInterval;

            AlarmManager m = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            PendingIntent pi = PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            m.cancel(pi);
            Log.d(getClass().getName(), "battery normal " + batteryLevel);

            Calendar cal = Calendar.getInstance();
            m.setRepeating(AlarmManager.RTC, cal.getTimeInMillis() + time, time, pi);
        }
    }
}
