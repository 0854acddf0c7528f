/*
 * Holds what a share action needs: the URL, optional mail address, subject and body, and
 * optionally a section and related articles. The constructors are package-private, so code outside
 * the package builds it through create or createWithMail.
 */
package app.ui;

import com.quaralia.core.model.TypedUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareContent {

    public enum ShareSection {RELATED_ARTICLES, ARTICLE_BODY}

    String mailAddress;
    String mailSubject;
    String mailBody;

    public ArrayList getRelatedArticles() {
        return relatedArticles;
    }

    ArrayList relatedArticles;

    ShareSection section;
    TypedUrl url;

    ShareContent (TypedUrl url) {
        this.url = url;
        // The related articles and the section stay null until their setters run.
        this.relatedArticles = null;
    }

    ShareContent (TypedUrl url, String mailAddress, String mailSubject, String mailBody) {
        this.url = url;
        this.relatedArticles = null;
        this.mailAddress = mailAddress;
        this.mailSubject = mailSubject;
        this.mailBody = mailBody;
    }

    public static ShareContent create(TypedUrl url) {
        return new ShareContent(url);
    }

    public static ShareContent createWithMail(TypedUrl url, String mailAddress, String mailSubject, String mailBody) {
        return new ShareContent(url, mailAddress, mailSubject, mailBody);
    }

    /**
     * Returns a new map on each call; after create, all three mail values are null.
     */
    public HashMap getMailExtras() {
        HashMap extras = new HashMap();
        extras.put("mail", mailAddress);
        extras.put("mailObject", mailSubject);
        extras.put("mailMessage", mailBody);

        return extras;
    }

    public TypedUrl getUrl() {
        return url;
    }

    public ShareSection getSection() {
        return section;
    }

    public void setRelatedArticles(ArrayList relatedArticles) {
        this.relatedArticles = relatedArticles;
    }

    public void setSection(ShareSection section) {
        this.section = section;
    }
}
