/*
 * Static helpers that build an Intent for each screen, put in the extras that screen reads under
 * fixed string keys, and start it through start. start adds NEW_TASK when the context is not an
 * Activity. Several methods are aliases that forward the same arguments to another method. Opening
 * an article normally goes through openArticles to openItemList, which wraps each item in an
 * ArticleItem. When a push has left a pendingArticleId, the next openArticle uses that id instead.
 */
package com.quaralia.express.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quaralia.express.activity.ArticleActivity;
import com.quaralia.express.activity.OverviewActivity;
import com.quaralia.express.activity.ProgramActivity;
import com.quaralia.express.activity.ProgramListPhoneActivity;
import com.quaralia.express.activity.ProgramListTabletActivity;
import com.quaralia.express.activity.SettingsWearableActivity;
import com.quaralia.express.activity.TutorialActivity;
import com.quaralia.express.model.Article;
import com.quaralia.express.model.ItemBase;
import com.quaralia.express.util.ArticleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the screens of the app with the extras each one reads.
 */
public class Navigator {

    /**
     * An article id to open with the next openArticle, as a push does.
     */
    public static String pendingArticleId;

    public static void openOverview(Context context, int tab) {
        Intent intent = new Intent(context, OverviewActivity.class);
        // The tab index goes under INTENT_INDEX, the same key that openProgramsPage and
        // openItemList use for their own index.
        intent.putExtra("INTENT_INDEX", tab);
        start(context, intent);
    }

    public static void openOverviewTab(Context context, int tab) {
        openOverview(context, tab);
    }

    public static void openCategory(Context context, OverviewActivity.Category category) {
        Intent intent = new Intent(context, OverviewActivity.class);
        // The category is sent as its ordinal, so the enum's order must match what
        // OverviewActivity reads back.
        intent.putExtra("INTENT_VERTICAL_ID", category.ordinal());
        start(context, intent);
    }

    public static void openOverviewCategory(Context context, OverviewActivity.Category category) {
        openCategory(context, category);
    }

    public static void openLive(Context context) {
        Intent intent = new Intent(context, OverviewActivity.class);
        intent.putExtra("INTENT_LIVE", true);
        start(context, intent);
    }

    public static void openProgram(Context context, String programId) {
        Intent intent = new Intent(context, ProgramActivity.class);
        intent.putExtra("INTENT_MODEL_ID", programId);
        start(context, intent);
    }

    public static void openProgramsPage(Context context, int tab) {
        // The tablet flag from the resources picks one of two list screens, and both receive the
        // same extra.
        Intent intent = new Intent(context, AppSettings.getInstance().isTablet() ? ProgramListTabletActivity.class : ProgramListPhoneActivity.class);
        intent.putExtra("INTENT_INDEX", tab);
        start(context, intent);
    }

    public static void openWearableSettings(Context context) {
        start(context, new Intent(context, SettingsWearableActivity.class));
    }

    public static void openArticle(Context context, Article article) {
        // A pending push id takes precedence, and the given article is then ignored. The id is
        // cleared before the screen starts, so it is used only once.
        if (pendingArticleId != null) {
            Intent intent = new Intent(context, ArticleActivity.class);
            intent.putExtra("INTENT_OPEN_ARTICLE_FROM_PUSH", true);
            intent.putExtra("INTENT_ARTICLE_ID_FROM_PUSH", pendingArticleId);
            pendingArticleId = null;
            start(context, intent);
        } else {
            // Otherwise the single article becomes a one-item list, opened at index 0 with no
            // theme.
            List<Article> articles = new ArrayList<>();
            articles.add(article);
            openArticles(context, articles, 0, null);
        }
    }

    public static void openArticles(Context context, List<? extends ItemBase> articles, int index, String themeId) {
        ArrayList<ArticleItem> items = new ArrayList<>();
        for (ItemBase article : articles) {
            items.add(new ArticleItem(article));
        }
        // For plain article lists, url and programId are sent as null and topStories as false.
        openItemList(context, items, index, null, themeId, null, false);
    }

    public static void openItemList(Context context, ArrayList<ArticleItem> items, int index, String url, String themeId, String programId, boolean topStories) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("INTENT_MODEL_LIST", items);
        intent.putExtra("INTENT_INDEX", index);
        intent.putExtra("INTENT_URL", url);
        intent.putExtra("INTENT_ARTICLE_TID", themeId);
        intent.putExtra("INTENT_ARTICLE_PID", programId);
        intent.putExtra("TOP_STORIES", topStories);
        start(context, intent);
    }

    /**
     * Ends the startup: the tutorial is shown once, over the first screen.
     */
    public static void finishStartup(Activity activity) {
        // The flag is only read here and is not set by this method, so the tutorial starts on
        // every call until something else stores PREF_TUTO_SHOWED as true.
        if (!AppSettings.getInstance().getPreferences().getBoolean("PREF_TUTO_SHOWED", false)) {
            activity.startActivity(new Intent(activity, TutorialActivity.class));
        }
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK. Started from an Activity, the new screen joins that activity's
        // task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
