package com.quaralia.express;

import android.app.Activity;
import android.content.Intent;

import com.quaralia.express.data.model.Language;
import com.quaralia.express.data.model.NewsItem;

/**
 * Shares through the system chooser, with the wording of the current edition.
 */
public class ShareHelper {

    /**
     * Recommends the app: a word and the edition's store link.
     */
    public static void applicationShare(Activity activity) {
        Language language = QuaraliaApplication.application.getCurrentLanguage();
        Language.Translation trads = language.getTranlation();
        send(activity, trads.shareTitle, trads.shareTell + " " + language.getAppStore(), trads.shareAction);
    }

    /**
     * Shares an article: its title and its text.
     */
    public static void share(Activity activity, NewsItem.Article article) {
        Language.Translation trads = QuaraliaApplication.application.getCurrentLanguage().getTranlation();
        send(activity, article.getTitle(), article.getTitle() + "\n\n" + article.getText(), trads.shareArticle);
    }

    private static void send(Activity activity, String subject, String text, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
