/*
 * Builds an ACTION_SEND text intent from the current ShareData, with the title as the subject and
 * the url as the text. It opens the intent through the system chooser for a result under the given
 * request code, then sends a share event with the url to the tracker. update swaps the ShareData
 * that the next share uses.
 */
package sharing;

import android.app.Activity;
import android.content.Intent;

import com.quaralia.core.model.page.Tracking;
import com.quaralia.core.model.page.header.ShareData;
import com.quaralia.core.model.structure.AppStructure;

import java.util.HashMap;

import app.i18n.UiStringKey;

import tracking.Tracker;

/** Shares the current page's link through the system chooser, and counts the share. */
public class ShareHelper {
    private final AppStructure appStructure;
    private final Tracker tracker;
    private final Tracking tracking;
    private final int requestCode;
    private ShareData data;

    public ShareHelper(AppStructure appStructure, ShareData data, Tracker tracker, Tracking tracking, int requestCode) {
        this.appStructure = appStructure;
        this.data = data;
        this.tracker = tracker;
        this.tracking = tracking;
        this.requestCode = requestCode;
    }

    public void update(ShareData data) {
        this.data = data;
    }

    public void share(Activity activity) {
        // The chooser title comes from the structure's wording when a structure is present and
        // falls back to the page title. data must be set either way, since its title and url are
        // always read.
        String shareTitle = appStructure != null ? appStructure.getWording(UiStringKey.SHARE_TITLE) : data.title;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, data.title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, data.url);
        shareIntent.setType("text/plain");
        activity.startActivityForResult(Intent.createChooser(shareIntent, shareTitle), requestCode);
        // The share is tracked as soon as the chooser opens, whether or not the user picks a
        // target.
        if (tracker != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("url", data.url);
            tracker.trackEvent("share", params);
        }
    }
}
