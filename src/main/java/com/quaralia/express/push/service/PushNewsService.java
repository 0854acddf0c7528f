/*
 * Polls for news while running. onStartCommand clears both lists and starts two loads, one for
 * articles and one for wires, each reporting to its own callback. Each callback stores its list,
 * or an empty one on failure, then calls finishWithNotifications, which acts only once both have
 * arrived. It drops items that are not newer than the stored timestamp, saves the rest as JSON,
 * sends each to the smartwatch when enabled, and stops the service.
 */
package com.quaralia.express.push.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.data.loader.ContentLoader;
import com.quaralia.express.application.AppSettings;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.model.Article;
import com.quaralia.express.model.Wire;
import com.quaralia.express.model.results.ResultArticleList;
import com.quaralia.express.model.results.ResultWireList;
import com.quaralia.express.push.PushChannel;
import com.quaralia.express.push.smartwatch.SmartwatchNotifier;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PushNewsService extends Service {

    private static final String TAG = PushNewsService.class.getSimpleName();

    /**
     * Null means that load has not reported yet; the two fields together signal that both requests
     * are done.
     */
    private List<Article> articles;
    private List<Wire> wires;

    protected ResultCallback<ResultWireList, Void> wiresCallback = new ResultCallback<ResultWireList, Void>() {

        @Override
        public void onResult(int requestId, QueryResult queryResult, ResultWireList result, Void callbackState) {
            Log.d(TAG, "onQueryFinished wiresCallback");
            // A failed query and a null list both become an empty list, so finishWithNotifications
            // still sees this load as done.
            if(queryResult.isSuccess() && result.getWires()!= null) {
                wires = result.getWires();
            }
            else {
                wires = new ArrayList<Wire>();
            }

            finishWithNotifications();
        }

        @Override
        public void onError(int requestId, QueryResult queryResult, ResultWireList result, Void callbackState) {

        }

    };


    protected ResultCallback<ResultArticleList, Void> articlesCallback = new ResultCallback<ResultArticleList, Void>() {

        @Override
        public void onResult(int requestId, QueryResult queryResult, ResultArticleList result, Void callbackState) {
            Log.d(TAG, "onQueryFinished articleCallback");
            if (queryResult.isSuccess() && result.getArticlelist() != null) {
                articles = result.getArticlelist();
            } else {
                articles = new ArrayList<Article>();
            }
            finishWithNotifications();
        }

        @Override
        public void onError(int requestId, QueryResult queryResult, ResultArticleList result, Void callbackState) {

        }

    };

    /**
     * Removes in place every article and wire whose uts is at or below the stored
     * last_article_timestamp, then saves the largest uts seen. Example: with 100 stored, articles
     * at 90, 150 and 120 plus a wire at 130 leave 150, 120 and the wire, and 150 is stored. With
     * nothing stored the mark is 0.
     */
    public static void filterNewItems(List<Article> articles, List<Wire> tempWires) {
        final SharedPreferences sharedPreferences = AppSettings.getInstance().getPreferences();
        final long oldTimestamp = sharedPreferences.getLong("last_article_timestamp", 0);
        Log.i(TAG, "getRecentNewsAndUpdateTime oldTimestamp = " + oldTimestamp);
        long newTimestamp = oldTimestamp;
        long articleTimestamp;
        for (int i = 0; i < articles.size(); i++) {
            articleTimestamp = articles.get(i).getUts();
            if (articleTimestamp <= oldTimestamp) {
                // Stepping i back after the removal revisits the element that shifted into this
                // index, so none is skipped.
                articles.remove(i);
                i--;
            } else if (articleTimestamp > newTimestamp) {
                newTimestamp = articleTimestamp;
            }
        }

        for (int i = 0; i < tempWires.size(); i++) {
            articleTimestamp = tempWires.get(i).getUts();
            if (articleTimestamp <= oldTimestamp) {
                tempWires.remove(i);
                i--;
            } else if (articleTimestamp > newTimestamp) {
                newTimestamp = articleTimestamp;
            }
        }
        sharedPreferences.edit().putLong("last_article_timestamp", newTimestamp).apply();
    }

    /**
     * Gson's array output loses its outer brackets and is spliced into one object. For example,
     * two articles and no wires give {"articles":[{...},{...}], "alerts":[]}, and a null or empty
     * list leaves its array empty.
     */
    public static void sendNewsJson(List<Article> articles, List<Wire> wires) {
        String json = "{\"articles\":[";
        if (articles != null && articles.size() != 0) {
            String articlesJson = new Gson().toJson(articles);
            json += articlesJson.substring(1, articlesJson.length() - 1);
        }
        json += "], \"alerts\":[";
        if (wires != null && wires.size() != 0) {
            String wiresJson = new Gson().toJson(wires);
            json += wiresJson.substring(1, wiresJson.length() - 1);
        }
        json += "]}";

        AppDataManager.getInstance().saveNewsJson(json);
    }


    /**
     * Once both articles and wires are loaded, keeps the new ones, stores them
     * and forwards them to the smartwatch.
     */
    private void finishWithNotifications() {
        // The first callback to arrive finds the other list still null and returns; the second one
        // runs the rest.
        if (articles != null && wires != null) {
            filterNewItems(articles, wires);

            if (articles.size() == 0 && wires.size() == 0) {
                Log.d(TAG, "No new article");
                stopSelf();
            } else {
                Log.d(TAG, articles.size() + " new articles, " + wires.size() + " new alerts");
                sendNewsJson(articles, wires);
                boolean smartwatch;
                // Read before updateSmartwatchAlerts disables smartwatch alerts, so the loops
                // below use the value as it stood before that call.
                smartwatch = PushChannel.isSmartwatchEnabled(getBaseContext());
                PushHandlerService.updateSmartwatchAlerts(getBaseContext(), PushChannel.PushChannelType.none, false);

                // Articles are sent from the last index to the first and wires from first to last.
                // Wires pass an empty string as their id.
                for (int i = articles.size() - 1; i >= 0; i--) {
                    Article article = articles.get(i);

                    if (smartwatch) {
                        SmartwatchNotifier.sendAlert(getBaseContext(), article.getId() + "", "LATEST NEWS", article.getTitle());
                    }
                }

                for (int i = 0; i < wires.size(); i++) {
                    Wire wire = wires.get(i);

                    if (smartwatch) {
                        SmartwatchNotifier.sendAlert(getBaseContext(), "", "LATEST NEWS", wire.getTitle());
                    }
                }
                stopSelf();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");

        // Resetting both lists makes a new start wait for fresh results instead of reusing an
        // earlier run's.
        wires = null;
        articles = null;
        ContentLoader.loadArticles(0, 1, 10, articlesCallback);
        ContentLoader.loadWires(0, 1, 10, wiresCallback);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
