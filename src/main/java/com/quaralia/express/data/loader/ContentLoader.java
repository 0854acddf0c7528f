/*
 * Each public method builds a path and query string, mostly with AppUtils.getLocale() as lang, and
 * hands it to load with an id. load joins the path to AppDataManager's base url, fetches it on one
 * background thread and parses the body with Gson into the given class. The data and a final
 * QueryResult are posted to the main looper. There ResultCallback.deliver dispatches them, with
 * the caller's id echoed back so that responses can be told apart.
 */
package com.quaralia.express.data.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.quaralia.express.data.AppDataManager;
import com.quaralia.express.data.request.QueryResult;
import com.quaralia.express.data.request.ResultCallback;
import com.quaralia.express.model.ProgramDetails;
import com.quaralia.express.model.Wor;
import com.quaralia.express.model.results.ResultArticleList;
import com.quaralia.express.model.results.ResultArticleListError;
import com.quaralia.express.model.results.ResultBreakingNews;
import com.quaralia.express.model.results.ResultLanguageList;
import com.quaralia.express.model.results.ResultLive;
import com.quaralia.express.model.results.ResultProgramList;
import com.quaralia.express.model.results.ResultTimeline;
import com.quaralia.express.model.results.ResultTopStories;
import com.quaralia.express.model.results.ResultTutorials;
import com.quaralia.express.model.results.ResultVerticalNews;
import com.quaralia.express.model.results.ResultWireList;
import com.quaralia.express.sdk.model.Language;
import com.quaralia.express.util.AppUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the app's content from the API: each method reads one JSON document under the base url
 * of AppDataManager and hands it, parsed, to the callback on the main thread.
 */
public class ContentLoader {

    /**
     * One worker thread: requests run one at a time in the order they were queued, so a slow
     * response delays every later one.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Callbacks run on the main looper, so they may update views directly.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void loadLanguages(int id, ResultCallback<ResultLanguageList, Void> callback) {
        load(id, "languages", ResultLanguageList.class, callback);
    }

    public static void loadWordings(Language language, ResultCallback<Wor, Void> callback) {
        // Takes the code from the given Language rather than the app locale, and always delivers
        // id 0.
        load(0, "wordings?lang=" + language.getCode(), Wor.class, callback);
    }

    public static void loadWording(Language language, ResultCallback<Wor, Void> callback) {
        loadWordings(language, callback);
    }

    /**
     * Adds the platform number to the query; the other two overloads send the locale only.
     */
    public static void loadTopStories(int platform, ResultCallback<ResultTopStories, Void> callback) {
        load(0, "topstories?lang=" + AppUtils.getLocale() + "&platform=" + platform, ResultTopStories.class, callback);
    }

    public static void loadTopStories(String locale, ResultCallback<ResultTopStories, Void> callback) {
        load(0, "topstories?lang=" + locale, ResultTopStories.class, callback);
    }

    public static void loadTopStories(Context context, ResultCallback<ResultTopStories, Void> callback) {
        loadTopStories(AppUtils.getLocale(), callback);
    }

    public static void loadBreakingNews(int id, ResultCallback<ResultBreakingNews, Void> callback) {
        load(id, "breakingnews?lang=" + AppUtils.getLocale(), ResultBreakingNews.class, callback);
    }

    public static void loadBreakingNews(String locale, ResultCallback<ResultBreakingNews, Void> callback) {
        load(0, "breakingnews?lang=" + locale, ResultBreakingNews.class, callback);
    }

    /**
     * Paging is left to the server: page and byPage are sent as given, for example
     * page=2&byPage=20 for the second page of twenty.
     */
    public static void loadLatestPrograms(int id, int page, int byPage, ResultCallback<ResultProgramList, Void> callback) {
        load(id, "latestprograms?lang=" + AppUtils.getLocale() + "&page=" + page + "&byPage=" + byPage, ResultProgramList.class, callback);
    }

    public static void loadAllPrograms(int id, ResultCallback<ResultProgramList, Void> callback) {
        load(id, "programs?lang=" + AppUtils.getLocale(), ResultProgramList.class, callback);
    }

    public static void loadProgramList(int id, ResultCallback<ResultProgramList, Void> callback) {
        loadAllPrograms(id, callback);
    }

    public static void loadArticles(int id, int page, int byPage, ResultCallback<ResultArticleList, Void> callback) {
        load(id, "articles?lang=" + AppUtils.getLocale() + "&page=" + page + "&byPage=" + byPage, ResultArticleList.class, callback);
    }

    public static void loadWires(int id, int page, int byPage, ResultCallback<ResultWireList, Void> callback) {
        load(id, "wires?lang=" + AppUtils.getLocale() + "&page=" + page + "&byPage=" + byPage, ResultWireList.class, callback);
    }

    public static void loadVerticalNews(Context context, int page, String feedType, String themeId, ResultCallback<ResultVerticalNews, Void> callback) {
        // feedType is the path itself, not a parameter; the theme id is URL-encoded so that
        // characters such as & or spaces cannot split the query.
        load(0, feedType + "?lang=" + AppUtils.getLocale() + "&page=" + page + "&tId=" + Uri.encode(themeId), ResultVerticalNews.class, callback);
    }

    public static void loadProgramDetails(Context context, int page, String feedType, String programId, ResultCallback<ProgramDetails, Void> callback) {
        load(0, feedType + "?lang=" + AppUtils.getLocale() + "&page=" + page + "&pId=" + Uri.encode(programId), ProgramDetails.class, callback);
    }

    public static void loadTimeline(Context context, int page, String feedType, ResultCallback<ResultTimeline, Void> callback) {
        // Here feedType is a query value under the fixed timeline path.
        load(0, "timeline?lang=" + AppUtils.getLocale() + "&page=" + page + "&type=" + feedType, ResultTimeline.class, callback);
    }

    /**
     * Searches from the offset-th result on; the offset comes back as the callback's id.
     */
    public static void searchArticles(int offset, String query, ResultCallback<ResultArticleList, ResultArticleListError> callback) {
        // The query text is URL-encoded; load always passes null as extra, so the error type is
        // never filled.
        load(offset, "search?lang=" + AppUtils.getLocale() + "&q=" + Uri.encode(query) + "&offset=" + offset, ResultArticleList.class, callback);
    }

    public static void loadTutorials(int id, String tutorialType, ResultCallback<ResultTutorials, Void> callback) {
        load(id, "tutorials?lang=" + AppUtils.getLocale() + "&type=" + tutorialType, ResultTutorials.class, callback);
    }

    public static void getQuiz(String locale, ResultCallback<com.quaralia.express.model.results.ResultQuiz, Void> callback) {
        load(0, "quiz?lang=" + locale, com.quaralia.express.model.results.ResultQuiz.class, callback);
    }

    public static void getLive(int id, ResultCallback<ResultLive, Void> callback) {
        load(id, "live?lang=" + AppUtils.getLocale(), ResultLive.class, callback);
    }

    private static <T, E> void load(final int id, final String path, final Class<T> type, final ResultCallback<T, E> callback) {
        // The url is fixed when the call is made, so a base url changed afterwards does not affect
        // requests already queued.
        final String url = AppDataManager.getInstance().getBaseUrl() + path;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T data = null;
                QueryResult.RequestError error = QueryResult.RequestError.NO_ERROR;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Fifteen seconds each to connect and to read; either one expiring raises
                    // SocketTimeoutException, reported as TIMEOUT_ERROR.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Any status outside 200 to 299 counts as a server error and the body is not
                    // read; for example 404 / 100 gives 4.
                    if (connection.getResponseCode() / 100 != 2) {
                        error = QueryResult.RequestError.SERVER_ERROR;
                    } else {
                        try (InputStream in = connection.getInputStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                            // Malformed JSON makes Gson throw a RuntimeException, which becomes
                            // PARSE_ERROR.
                            data = new Gson().fromJson(reader, type);
                        } catch (RuntimeException e) {
                            error = QueryResult.RequestError.PARSE_ERROR;
                        }
                    }
                    connection.disconnect();
                } catch (SocketTimeoutException e) {
                    error = QueryResult.RequestError.TIMEOUT_ERROR;
                } catch (Exception e) {
                    error = QueryResult.RequestError.NETWORK_ERROR;
                }
                // Copied into final locals for the inner Runnable; data is set only by a
                // successful parse.
                final T result = data;
                // Always final: deliver calls onResult and onQueryComplete, then the success
                // methods for NO_ERROR or the failure ones for any other error.
                final QueryResult status = new QueryResult(error, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.deliver(id, status, result, null);
                    }
                });
            }
        });
    }
}
