/*
 * Opens content the ways a user can, from a launcher start or from VIEW intents sent to the splash
 * screen. It then checks what is shown: a SubActivity with its ViewPager of pages, the home tabs,
 * or intents leaving the app, which the tests read from driver.outside. itemView finds an Epoxy
 * model on a page by a predicate and lays out the page's RecyclerView so the model's view can be
 * tapped. card and subMenu build those predicates, and driver.settle returns the activity in front
 * after each tap.
 */
package com.tellaria.android.application.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.settings.AppSettings;

import com.airbnb.epoxy.EpoxyModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaralia.core.model.page.content.Card;
import com.quaralia.express.R;
import com.tellaria.android.AppDriver;
import com.tellaria.android.application.home.HomeActivity;
import com.tellaria.android.application.page.model.CardModel;
import com.tellaria.android.application.page.model.CarouselModel;
import com.tellaria.android.application.page.model.GridModel;
import com.tellaria.android.application.page.model.SearchModel;
import com.tellaria.android.application.page.model.SubMenuModel;
import com.tellaria.android.application.splash.SplashScreenActivity;
import com.tellaria.android.application.sub.SubActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening things from a page: sub pages and the swipe list, share, image zoom, search, deep links. */
@RunWith(RobolectricTestRunner.class)
public class OpenLinkTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // Set before the driver exists, so every launch here reaches HomeActivity rather than
        // onboarding.
        new AppSettings(RuntimeEnvironment.getApplication()).setOnboardingCompleted();
        driver = new AppDriver(null);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void aTappedArticleOpensInTheSwipeListAndASwipeShowsTheNext() throws Exception {
        Activity home = driver.start(AppDriver.launcherIntent());
        // c2 is tapped on the first page fragment of the home screen.
        itemView(PageTest.pageFragments((FragmentActivity) home).get(0), card("c2")).performClick();
        Activity sub = driver.settle();
        assertTrue(sub.getClass().getName(), sub instanceof SubActivity);
        ViewPager pager = sub.findViewById(R.id.pager);
        // every article link of the home page, in page order: c2 is the second
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Rivers rise after the storm", articleTitle(shownPage((SubActivity) sub)));

        // Index 2 is the article that follows c2 in home page order.
        pager.setCurrentItem(2);
        driver.settle();
        assertEquals("Schools reopen on Monday", articleTitle(shownPage((SubActivity) sub)));

        // turned, the screen shows the swipe list again at that article
        sub = driver.recreate();
        assertEquals(2, ((ViewPager) sub.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Schools reopen on Monday", articleTitle(shownPage((SubActivity) sub)));
    }

    @Test
    public void aTapInAGridOpensTheSwipeListOfTheGridsCardsAtIt() throws Exception {
        Activity home = driver.start(AppDriver.launcherIntent());
        RecyclerView grid = itemView(PageTest.pageFragments((FragmentActivity) home).get(0), model -> model instanceof GridModel)
                .findViewById(R.id.grid_recycler_view);
        // Position 1 of the grid's own list, so the swipe list holds only the grid's three cards
        // and opens at the second one, /pages/g2.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        SubActivity sub = (SubActivity) driver.settle();
        assertEquals(1, ((ViewPager) sub.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(3, ((ViewPager) sub.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("/pages/g2", shownPage(sub).getPageLink().url);
    }

    @Test
    public void aTapInACarouselOpensTheSwipeListOfItsCardsEvenWhenItsNextPageFails() throws Exception {
        Activity home = driver.start(AppDriver.launcherIntent());
        // A one-element array lets the lambda keep a count; it counts only until the first match,
        // since itemView stops there.
        int[] carousels = {0};
        // the second carousel, the horizontal slider, whose next page a tap loads first
        RecyclerView slider = itemView(PageTest.pageFragments((FragmentActivity) home).get(0),
                model -> model instanceof CarouselModel && ++carousels[0] == 2).findViewById(R.id.carousel_recycler_view);
        // Stopped after the slider is on screen, so the next-page load the tap starts fails and
        // the swipe list holds just the slider's own two cards.
        driver.stop();
        slider.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity sub = driver.settle();
        assertTrue(sub.getClass().getName(), sub instanceof SubActivity);
        assertEquals(2, ((ViewPager) sub.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("/pages/s1", shownPage((SubActivity) sub).getPageLink().url);
    }

    @Test
    public void aWebMenuEntryOpensTheBrowserAndAPageEntryItsSectionPage() throws Exception {
        Activity home = driver.start(AppDriver.launcherIntent());
        PageFragment page = PageTest.pageFragments((FragmentActivity) home).get(0);
        itemView(page, subMenu("sm2")).performClick();
        driver.settle();
        // The web entry sends a VIEW intent with its URL out of the app instead of opening a page.
        assertEquals(Intent.ACTION_VIEW, driver.outside.get(0).getAction());
        assertEquals("https://example.org/contact", driver.outside.get(0).getDataString());

        itemView(page, subMenu("sm1")).performClick();
        Activity sub = driver.settle();
        assertTrue(sub.getClass().getName(), sub instanceof SubActivity);
        assertEquals("World", ((TextView) sub.findViewById(R.id.toolbar_title)).getText().toString());
        // The section page opened by sm1 is titled World and lists card c3.
        assertTrue(PageTest.models(PageTest.pageFragments((FragmentActivity) sub).get(0)).stream().anyMatch(card("c3")));
    }

    @Test
    public void anArticleLinkOpensThatArticle() throws Exception {
        Activity shown = driver.start(view("express://article?path=/pages/c1"));
        assertTrue(shown.getClass().getName(), shown instanceof SubActivity);
        assertEquals("Markets open higher", articleTitle(PageTest.pageFragments((FragmentActivity) shown).get(0)));
        // back
        shadowOf(shown).clickMenuItem(android.R.id.home);
        assertTrue(shown.isFinishing());
    }

    @Test
    public void aSectionLinkOpensItsTab() throws Exception {
        // A section deep link lands on home with that section's tab selected.
        Activity shown = driver.start(view("express://videos"));
        BottomNavigationView tabs = shown.findViewById(R.id.nav_view);
        assertEquals("Videos", tabs.getMenu().findItem(tabs.getSelectedItemId()).getTitle().toString());
    }

    @Test
    public void theShareActionSendsTheTitleAndLinkOfThePage() throws Exception {
        Activity sub = driver.start(view("express://article?path=/pages/c1"));
        shadowOf(sub).clickMenuItem(R.id.page_share);
        // The share action starts a chooser, not the SEND intent itself, so sent unwraps it.
        Intent send = sent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Markets open higher", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://www.news.example/articles/c1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theShareLinkSharesTheApp() throws Exception {
        Activity shown = driver.start(view("express://share"));
        assertTrue(shown instanceof HomeActivity);
        Intent send = sent(driver.outside.get(0));
        // The app's own package name in the shared text shows that the app itself is shared, while
        // home stays in front.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(shown.getPackageName()));
    }

    @Test
    public void aWebLinkTheDeepLinkApiKnowsOpensItsPageAndAnUnknownOneOpensInTheBrowser() throws Exception {
        // A web URL the deep link API knows opens its article; the unknown one below falls back to
        // home plus a browser VIEW intent.
        Activity shown = driver.start(view("https://www.news.example/articles/c2"));
        assertTrue(shown.getClass().getName(), shown instanceof SubActivity);
        assertEquals("Rivers rise after the storm", articleTitle(PageTest.pageFragments((FragmentActivity) shown).get(0)));

        shown = driver.start(view("https://www.news.example/elsewhere"));
        assertTrue(shown instanceof HomeActivity);
        Intent browser = driver.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.news.example/elsewhere", browser.getDataString());
    }

    @Test
    public void aTapOnTheHeaderImageZoomsItAndTheCloseButtonClosesIt() throws Exception {
        Activity sub = driver.start(view("express://article?path=/pages/c1"));
        PageTest.pageFragments((FragmentActivity) sub).get(0).getView().findViewById(R.id.header_media_image).performClick();
        // Idling the main looper lets the dialog fragment's transaction run before it is looked
        // up; the same is done after the close below.
        shadowOf(Looper.getMainLooper()).idle();
        InteractionImageDialog dialog = imageDialog((FragmentActivity) sub);
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());

        dialog.getDialog().findViewById(R.id.bt_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the close the fragment is removed from the manager, so imageDialog finds none.
        assertEquals(null, imageDialog((FragmentActivity) sub));
    }

    @Test
    public void aSearchShowsItsResultsAndAnEmptyOneTheEmptySearchView() throws Exception {
        Activity home = driver.start(AppDriver.launcherIntent());
        itemView(PageTest.pageFragments((FragmentActivity) home).get(0), model -> model instanceof SearchModel)
                .findViewById(R.id.card_search_text).performClick();
        Activity sub = driver.settle();
        assertTrue(sub.getClass().getName(), sub instanceof SubActivity);
        // no query yet: the empty-search layout asks for a term
        PageFragment page = PageTest.pageFragments((FragmentActivity) sub).get(0);
        // With no query yet, both the empty layout and its prompt for a term are shown.
        assertTrue(page.searchEmptyLayout.isShown());
        assertTrue(page.searchTermEmptyText.isShown());
        assertEquals("Type a word to search", page.searchTermEmptyText.getText().toString());

        search(page, "storm");
        // The fragment is looked up again after each search rather than reused from before it.
        page = PageTest.pageFragments((FragmentActivity) sub).get(0);
        assertFalse(page.searchEmptyLayout.isShown());
        assertTrue(PageTest.models(page).stream().anyMatch(card("c5")));

        search(page, "nothing");
        page = PageTest.pageFragments((FragmentActivity) sub).get(0);
        assertTrue(page.searchEmptyLayout.isShown());
        assertTrue(page.searchEmptyText.isShown());
    }

    /**
     * setText followed by the IME search action mimics a user typing and pressing the keyboard's
     * search key; settle lets the results load.
     */
    private void search(PageFragment page, String query) throws Exception {
        EditText field = page.getView().findViewById(R.id.card_search_edit);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.settle();
    }

    private static Intent view(String url) {
        // The explicit class sends the VIEW intent straight to SplashScreenActivity, with no
        // intent resolution, and the splash handles the link.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
    }

    /** The ACTION_SEND intent a share chooser carries. */
    private static Intent sent(Intent chooser) {
        // Fails the test unless the chooser wraps a SEND intent in EXTRA_INTENT, and returns that
        // inner intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /**
     * Scans the activity's support fragment manager; null when no InteractionImageDialog is
     * attached, as after closing.
     */
    private static InteractionImageDialog imageDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InteractionImageDialog) {
                return (InteractionImageDialog) fragment;
            }
        }
        return null;
    }

    private static String articleTitle(PageFragment page) {
        return ((TextView) page.getView().findViewById(R.id.article_title)).getText().toString();
    }

    /** The page of the swipe list the user sees. */
    private static PageFragment shownPage(SubActivity sub) {
        for (PageFragment page : PageTest.pageFragments(sub)) {
            // Relies on the page in front being the only fragment with the user-visible hint set;
            // if none has it, the test fails with "no page shown".
            if (page.getUserVisibleHint()) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static Predicate<EpoxyModel<?>> card(String id) {
        return model -> {
            try {
                // CardModel keeps its Card in a private field named "card", read by reflection; if
                // that field is renamed, the lookup fails with an AssertionError.
                Field card = CardModel.class.getDeclaredField("card");
                card.setAccessible(true);
                // instanceof is checked first, so the field is read only from CardModels and other
                // models simply don't match.
                return model instanceof CardModel && id.equals(((Card) card.get(model)).id);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        };
    }

    private static Predicate<EpoxyModel<?>> subMenu(String id) {
        // Matches on the text of the model's toString; the comma after the id keeps "sm1" from
        // also matching an id such as "sm10".
        return model -> model instanceof SubMenuModel && model.toString().contains("submenu=SubMenu(id=" + id + ",");
    }

    /** The view of the first model that matches, scrolled into the page's list. */
    private static View itemView(PageFragment fragment, Predicate<EpoxyModel<?>> which) throws Exception {
        RecyclerView recycler = fragment.getView().findViewById(R.id.page_recyclerview);
        List<EpoxyModel<?>> models = PageTest.models(fragment);
        // Models are tested in list order, and only the first match is used.
        for (int i = 0; i < models.size(); i++) {
            if (which.test(models.get(i))) {
                // scrollToPosition only requests a scroll; the measure and layout at the
                // RecyclerView's present size carry it out at once, so the holder for i exists
                // instead of findViewHolderForAdapterPosition returning null.
                recycler.scrollToPosition(i);
                recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
                recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
                return recycler.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no such model");
    }
}
