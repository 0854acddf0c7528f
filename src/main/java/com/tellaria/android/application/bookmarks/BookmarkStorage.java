/*
 * Keeps bookmarked cards in a private SharedPreferences file. The key is the card's link URL and
 * the value is the card as Moshi JSON, so bookmarking the same URL twice keeps one entry holding
 * the later card. Each method gets the application context through the application's static
 * accessor, so the application must exist before any call. Saving records an analytics event and
 * then writes. Loading parses every stored value, skips values that fail to parse, and sorts the
 * cards by uts in ascending order. Counting and lookups read the stored keys and values without
 * parsing them.
 */
package com.tellaria.android.application.bookmarks;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellaria.android.TellaRiaApplication;
import com.quaralia.core.model.page.content.Card;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import tracking.Tracker;

public abstract class BookmarkStorage {

    public static void saveBookmark(Moshi moshi, Card card, Tracker analytics) {
        Context context = TellaRiaApplication.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("com.quaralia.express.bookmarks", Context.MODE_PRIVATE).edit();

        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("ern.article.title", card.title);
        // The event is sent before the write is queued, and it carries only the card title.
        analytics.trackEvent("readitlater_add", eventParams);

        // card.link must not be null, because link.url is the key. A card with the same URL
        // replaces the existing entry.
        editor.putString(card.link.url, moshi.adapter(Card.class).toJson(card));
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so isBookmarked and loadBookmarks see the new entry straight away.
        editor.apply();
    }

    public static void clearBookmarks() {
        Context context = TellaRiaApplication.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("com.quaralia.express.bookmarks", Context.MODE_PRIVATE).edit();
        // Removes every entry in this bookmarks file only; other preference files are untouched.
        editor.clear();
        editor.apply();
    }

    public static void removeBookmarkById(String link) {
        Context context = TellaRiaApplication.getAppContext();
        SharedPreferences.Editor editor = context.getSharedPreferences("com.quaralia.express.bookmarks", Context.MODE_PRIVATE).edit();
        // The argument must be the link URL used as the key in saveBookmark. Removing a key that
        // is not present changes nothing.
        editor.remove(link);
        editor.apply();
    }

    public static ArrayList<Card> loadBookmarks(Moshi moshi) {
        ArrayList<Card> cards = new ArrayList<>();
        Context context = TellaRiaApplication.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("com.quaralia.express.bookmarks", Context.MODE_PRIVATE);
        Map<String, ?> keys = prefs.getAll();
        for (Object value : keys.values().toArray()) {
            // Each value is parsed on its own, so one malformed JSON string drops only that card
            // and the rest still load.
            try {
                Card card = moshi.adapter(Card.class).fromJson((String) value);
                cards.add(card);
            } catch (IOException e) {
                // entries that cannot be parsed are skipped
            }
        }

        // Sorts ascending by uts, using the sign of the difference. For example, uts 100 against
        // 250 gives v = -150, which returns -1, so the card with 100 comes first; equal values
        // return 0.
        Collections.sort(cards, new Comparator<Card>() {
            public int compare(Card one, Card other) {
                long v = one.uts - other.uts;
                if (v < 0) {
                    return -1;
                } else if (v > 0) {
                    return 1;
                }
                return 0;
            }
        });

        return cards;
    }

    public static int countBookmarks() {
        Context context = TellaRiaApplication.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("com.quaralia.express.bookmarks", Context.MODE_PRIVATE);
        Map<String, ?> keys = prefs.getAll();
        // Counts raw stored entries, including any that loadBookmarks would skip as unparseable,
        // so this can be larger than the loaded list.
        return keys.values().toArray().length;
    }

    public static boolean isBookmarked(Card card) {
        Context context = TellaRiaApplication.getAppContext();
        // Only checks whether the URL key exists; the stored JSON is not read.
        return context.getSharedPreferences("com.quaralia.express.bookmarks", Context.MODE_PRIVATE).contains(card.link.url);
    }

    public static void removeBookmark(Card card, Tracker analytics) {
        // Removes by the card's link URL, the same key that saveBookmark writes.
        removeBookmarkById(card.link.url);
    }
}
