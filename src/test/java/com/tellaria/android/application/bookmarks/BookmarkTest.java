/*
 * Walks a bookmark through the app's screens. A card built from JSON opens in SubActivity's swipe
 * list, and its bookmark menu item saves it. The snackbar action then leads to BookmarkActivity,
 * and the first settings row counts and opens the same list. BookmarkStorage.countBookmarks is
 * read after the steps to check what reached storage, and driver.settle returns the activity in
 * front after each tap. Onboarding is marked done in setUp so launches go home.
 */
package com.tellaria.android.application.bookmarks;

import static com.tellaria.android.application.settings.SettingsTest.openSettings;
import static com.tellaria.android.application.settings.SettingsTest.row;
import static com.tellaria.android.application.settings.SettingsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.settings.AppSettings;

import com.quaralia.core.model.TypedUrl;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.core.network.adapter.CoreAdapters;
import com.quaralia.express.R;
import com.squareup.moshi.Moshi;
import com.tellaria.android.AppDriver;
import com.tellaria.android.application.sub.SubActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Read it later: saved from a sub page, listed on the bookmark screen, opened and deleted there. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(new File("target/screens/bookmarks"));
        new AppSettings(RuntimeEnvironment.getApplication()).setOnboardingCompleted();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Builds the card with the same Moshi adapters as the core network code; id, title and url are
     * pasted into the JSON unescaped, so they must hold no quote or backslash, and the link reuses
     * the card's id.
     */
    private static Card card(String id, String title, long uts, String url) throws Exception {
        Moshi.Builder builder = new Moshi.Builder();
        CoreAdapters.addTo(builder);
        // uts goes in as a bare JSON number, such as 1765800120.
        return builder.build().adapter(Card.class).fromJson("{\"type\": \"card\", \"id\": \"" + id + "\", \"template\": \"simple\","
                + " \"title\": \"" + title + "\", \"uts\": " + uts + ", \"link\": {\"id\": \"" + id + "\", \"url\": \"" + url + "\","
                + " \"type\": \"page\", \"pageType\": \"article\"}}");
    }

    /** The swipe list of these cards, at the first. */
    private Activity openSubPages(Card... cards) throws Exception {
        // The swipe list gets one link per card, in the given order, and opens at index 0, so at
        // least one card is needed; an empty call throws at cards[0].
        ArrayList<TypedUrl> links = new ArrayList<>();
        for (Card card : cards) {
            links.add(card.link);
        }
        return driver.start(SubActivity.createIntentWithPages(RuntimeEnvironment.getApplication(), cards[0].link,
                links, 0, new ArrayList<>(Arrays.asList(cards))));
    }

    @Test
    public void savedPageIsListedOpensAndIsDeleted() throws Exception {
        // The launcher start comes first so the app is up before the sub page is opened on top of
        // it.
        driver.start(AppDriver.launcherIntent());
        Card card = card("help", "Reading offline", 1765800120, "/pages/offlinehelp");
        Activity sub = openSubPages(card);

        shadowOf(sub).clickMenuItem(R.id.page_bookmark);
        // Settling lets the tap's work finish before the storage count is read.
        driver.settle();
        assertEquals(1, BookmarkStorage.countBookmarks());

        // the snackbar's action opens the bookmark screen through its link
        sub.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Activity bookmarks = driver.settle();
        assertTrue(bookmarks instanceof BookmarkActivity);
        RecyclerView list = bookmarks.findViewById(R.id.bookmarks_recycler_view);
        assertEquals(1, list.getChildCount());
        assertTrue(texts(list).contains("Reading offline"));

        list.getChildAt(0).performClick();
        Activity opened = driver.settle();
        assertTrue(opened instanceof SubActivity);
        // The opened page's link is read back from the "page_link" extra, which is wrapped with
        // Parceler, and must match the saved card's url.
        assertEquals(card.link.url, ((TypedUrl) org.parceler.Parcels.unwrap(opened.getIntent().getParcelableExtra("page_link"))).url);

        // the settings row counts it
        Activity settings = openSettings(driver);
        // Row 0 of settings is the bookmark row, and its texts include the count "1".
        assertTrue(texts(row(settings, 0)).contains("1"));

        row(settings, 0).performClick();
        bookmarks = driver.settle();
        // Delete is pressed straight after Edit with no row ticked, and the single bookmark is
        // gone afterwards, leaving the empty text showing.
        bookmarks.findViewById(R.id.toolbar_edit).performClick();
        bookmarks.findViewById(R.id.toolbar_delete).performClick();
        driver.settle();
        assertEquals(0, BookmarkStorage.countBookmarks());
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.empty_textview).getVisibility());
    }

    @Test
    public void aTickedBookmarkIsDeletedAndTheOtherStays() throws Exception {
        driver.start(AppDriver.launcherIntent());
        Activity sub = openSubPages(card("help", "Reading offline", 1765800120, "/pages/offlinehelp"),
                card("c1", "Markets open higher", 1765800180, "/pages/c1"));
        shadowOf(sub).clickMenuItem(R.id.page_bookmark);
        ((ViewPager) sub.findViewById(R.id.pager)).setCurrentItem(1);
        driver.settle();
        shadowOf(sub).clickMenuItem(R.id.page_bookmark);
        driver.settle();
        assertEquals(2, BookmarkStorage.countBookmarks());

        sub.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Activity bookmarks = driver.settle();
        bookmarks.findViewById(R.id.toolbar_edit).performClick();
        driver.settle();
        RecyclerView list = bookmarks.findViewById(R.id.bookmarks_recycler_view);
        // Ticking row 0 leads to "Reading offline" being deleted, since only "Markets open higher"
        // remains after the delete; the toolbar label counts ticks, here "Delete (1)".
        list.getChildAt(0).findViewById(R.id.delete_layout).performClick();
        driver.settle();
        TextView delete = bookmarks.findViewById(R.id.toolbar_delete);
        assertEquals("Delete (1)", delete.getText().toString());

        // Cancel keeps the selection, and the next Edit shows it again
        bookmarks.findViewById(R.id.toolbar_edit).performClick();
        driver.settle();
        bookmarks.findViewById(R.id.toolbar_edit).performClick();
        driver.settle();
        assertTrue(list.getChildAt(0).findViewById(R.id.delete_layout).isSelected());
        assertFalse(list.getChildAt(1).findViewById(R.id.delete_layout).isSelected());
        assertEquals("Delete (1)", delete.getText().toString());

        delete.performClick();
        driver.settle();
        assertEquals(1, BookmarkStorage.countBookmarks());
        assertEquals(1, list.getChildCount());
        assertTrue(texts(list).contains("Markets open higher"));
    }
}
