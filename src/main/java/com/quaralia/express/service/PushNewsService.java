/*
 * Polls the news web service once per start and pushes unseen articles and alerts to connected
 * watches. onStartCommand issues Queries.getNewsItems. The callback filters the result through
 * getRecentNewsAndUpdateTime, which also advances the stored last-seen timestamp. When something
 * is new, saveLastNewsToWearable caches a JSON summary that NewsAccessoryProvider reads to answer
 * Gear requests; earlier notifications are then cleared and each new item is sent to the watches.
 * The callback stops the service on every path.
 */
package com.quaralia.express.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.quaralia.express.AlertPushStatus;
import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.data.Queries.Queries;
import com.quaralia.express.data.model.GenericWebServiceObject;
import com.quaralia.express.data.model.NewsItem;
import com.quaralia.express.gears.GearSTools;
import com.quaralia.express.smartwatch.SmartwatchTools;
import com.google.gson.Gson;

import fr.teltaria.android.application.DeviceData;
import fr.teltaria.android.query.QueryCallback;
import fr.teltaria.android.query.QueryResultInfo;

import java.util.ArrayList;
import java.util.List;

public class PushNewsService extends Service {
    private static final String LOG_TAG = PushNewsService.class.getSimpleName();

    /**
     * A failed query, or one with null or empty articles, goes straight to stopSelf, so a response
     * containing only alerts never triggers a push.
     */
    protected QueryCallback<GenericWebServiceObject> refreshListQueryCallback = new QueryCallback<GenericWebServiceObject>() {

        @Override
        public void onQueryFinished(int idQuery, QueryResultInfo queryResultInfo, GenericWebServiceObject object) {
            Log.d(LOG_TAG, "onQueryFinished");
            if (queryResultInfo.isSuccess() && object.articles != null && !object.articles.isEmpty()) {
                List<NewsItem.Article> newArticleList = new ArrayList<NewsItem.Article>();
                List<NewsItem.Alert> newAlertList = new ArrayList<NewsItem.Alert>();

                // We extract the non-viewed articles and alerts
                getRecentNewsAndUpdateTime(object, newArticleList, newAlertList);
                // Both lists are checked, so a batch whose only new items are alerts still
                // proceeds.
                if (newArticleList.size() == 0 && newAlertList.size() == 0)
                {
                    Log.d(LOG_TAG, "No new article");
                    stopSelf();
                    return;
                }

                Log.d(LOG_TAG, newArticleList.size() + " new articles");

                // The cache is refreshed with the whole response, not only the new items.
                saveLastNewsToWearable(getBaseContext(), object);
                boolean hasAppSw2 = AlertPushStatus.hasSonySwmartwatch2(getBaseContext());
                boolean hasAppGearS = AlertPushStatus.hasSamsungGearS(getBaseContext());
                // Clears the phone notification and removes earlier watch notifications, rather
                // than marking them read, before the new batch is sent.
                GCMIntentService.clearNotifications(getBaseContext(), AlertPushStatus.DeviceOrigin.none, false);

                boolean firstArticle = true;
                // Articles are sent from the last list index to the first. For example, new items
                // A, B, C go out as C, B, A, and only C is sent with firstArticle true. Alerts
                // follow in list order, with firstArticle already false unless there were no new
                // articles.
                for (int i = newArticleList.size() - 1; i >= 0; i--) {
                    NewsItem.Article newsItem = newArticleList.get(i);
                    // ---SMARTWATCHS--- //
                    if (hasAppSw2) {
                        // The article id becomes the SmartWatch notification id, while alerts
                        // below use an empty id.
                        SmartwatchTools.sendNotification(getBaseContext(), newsItem.getId() + "", "LATEST NEWS", newsItem.getTitle());
                        QuaraliaApplication.setComScore("HIDDEN", "PUSH-WATCH", "SW2-push-LATEST", "" );
                    }
                    if (hasAppGearS) {
                        GearSTools.sendOpenedWidgetNotification(getBaseContext(), newsItem, firstArticle);
                        QuaraliaApplication.setComScore("HIDDEN", "PUSH-WATCH", "GearS-push-LATEST", "" );
                    }
                    firstArticle=false;
                }

                for (int i = 0; i < newAlertList.size() ; i++) {
                    NewsItem.Alert alertItem = newAlertList.get(i);
                    // ---SMARTWATCHS--- //
                    if (hasAppSw2) {
                        SmartwatchTools.sendNotification(getBaseContext(), "", "LATEST NEWS", alertItem.getText());
                        QuaraliaApplication.setComScore("HIDDEN", "PUSH-WATCH", "SW2-push-ALERT", "" );
                    }
                    if (hasAppGearS){
                        GearSTools.sendOpenedWidgetNotification(getBaseContext(), alertItem, firstArticle);
                        QuaraliaApplication.setComScore("HIDDEN", "PUSH-WATCH", "GearS-push-ALERT", "" );
                    }
                    firstArticle=false;
                }
            }

            stopSelf();
        }
    };

    /**
     * Items newer than the stored last_article_timestamp are appended to the given lists. The
     * stored value defaults to 0, so everything counts on the first run, and a null list only
     * skips collecting. Articles and alerts are both compared with the value read at the start,
     * and the largest timestamp seen is written back. Example: with a stored 100, article times
     * 90, 150, 120 and one alert at 130 give articles 150, 120, alerts 130, and a new stored value
     * of 150.
     */
    public static void getRecentNewsAndUpdateTime(GenericWebServiceObject object, List<NewsItem.Article> newArticleList, List<NewsItem.Alert> newAlertList) {
        if (object != null) {
            SharedPreferences prefs = DeviceData.getInstance().getPreferences();
            long lastArticleUts = prefs.getLong("last_article_timestamp", 0);
            long lastLoadedArticleUts = lastArticleUts;

            int size = object.articles.size();
            for (int i = 0; i < size; i++)
            {
                NewsItem.Article article = object.articles.get(i);
                long articleUts = article.getUts();
                if(articleUts > lastArticleUts)
                {
                    if(articleUts > lastLoadedArticleUts)
                    {
                        lastLoadedArticleUts = articleUts;
                    }

                    if(newArticleList != null)
                    {
                        newArticleList.add(article);
                    }
                }
            }

            // A null alerts list is treated as empty, whereas the articles list is read without
            // that check.
            if(object.alerts == null)
            {
                size = 0;
            }
            else
            {
                size = object.alerts.size();
            }
            for (int i = 0; i < size; i++)
            {
                NewsItem.Alert alert = object.alerts.get(i);
                long alertUts = alert.getUts();
                if(alertUts > lastArticleUts)
                {
                    if(alertUts > lastLoadedArticleUts)
                    {
                        lastLoadedArticleUts = alertUts;
                    }

                    if(newAlertList != null)
                    {
                        newAlertList.add(alert);
                    }
                }
            }

            // store the most recent timestamp seen
            prefs.edit().putLong("last_article_timestamp", lastLoadedArticleUts).commit();
        }
    }

    /**
     * Key shared with NewsAccessoryProvider, which reads it from the same
     * QuaraliaApplication.sharedPreferences.
     */
    public static final String PREF_LATEST_NEWS = "PREF_LATEST_NEWS";

    /**
     * Builds {"article":[...], "alert":[...]} by joining Gson output for at most the first 10
     * articles and every alert, then commits it synchronously. With 3 articles the comma test is i
     * < 2, so commas follow items 0 and 1; with 15 articles the loop stops at 10 and the test is i
     * < 9. An empty response stores {"article":[], "alert":[]}.
     */
    public static void saveLastNewsToWearable(Context ctx, GenericWebServiceObject object) {
        String json = "{\"article\":[";

        if (object.articles != null && object.articles.size() != 0){
            int size = object.articles.size();
            for (int i = 0; i < size && i < 10; i++)
            {
                NewsItem.Article article = object.articles.get(i);
                json += new Gson().toJson(article);
                if (i < Math.min(size, 10) - 1)
                    json += ",";
            }
        }
        json += "], \"alert\":[";

        if (object.alerts != null && object.alerts.size() != 0){
            int size = object.alerts.size();
            for (int i = 0; i < size; i++)
            {
                NewsItem.Alert alert = object.alerts.get(i);
                json += new Gson().toJson(alert);
                if (i < size -1)
                    json += ",";
            }
        }
        json += "]}";


        SharedPreferences.Editor editor = QuaraliaApplication.sharedPreferences.edit();
        editor.putString(PREF_LATEST_NEWS, json);
        editor.commit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(LOG_TAG, "onStartCommand");
        // Each start issues a new query; the result arrives in refreshListQueryCallback, which is
        // what stops the service.
        Queries.getNewsItems(refreshListQueryCallback);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }
}
