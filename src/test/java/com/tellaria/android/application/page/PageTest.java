/*
 * Robolectric tests start the app through AppDriver, reach its home page and check the Epoxy
 * models that the page's controller built. The presenter is read by reflection from the private
 * "state" field declared on app.ui.BaseFragment, and its controller's adapter supplies the models.
 * homePage launches the app and takes the first resumed PageFragment, found by walking the
 * fragment managers depth-first. It then settles the driver until at least two models exist. The
 * tests cover model order and binding, appending the next page and retrying a failed load, swipe
 * refresh replacing the fragment, and ad-cell visibility, which follows the static AdManagerAdView
 * fill switch.
 */
package com.tellaria.android.application.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.quaralia.core.model.page.content.TypedContents;
import com.quaralia.express.R;
import com.tellaria.android.AppDriver;
import com.tellaria.android.application.page.model.ErrorCellModel;
import com.tellaria.android.application.page.model.LoadingCellModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page: loaded from the content API through PagePresenter, built by PageController, bound by Epoxy. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {
    /**
     * Replaced inside the ad test, so tearDown stops whichever driver is current at the end of a
     * test.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(null);
        // Stored before any driver.start, so the first launch already sees onboarding as done.
        new AppSettings(RuntimeEnvironment.getApplication()).setOnboardingCompleted();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void everyContentTypeBuildsItsModelsInPageOrderAndBinds() throws Exception {
        PageFragment page = homePage();
        List<EpoxyModel<?>> models = models(page);
        List<String> names = new ArrayList<>();
        for (EpoxyModel<?> model : models) {
            // Generated Epoxy classes carry a trailing underscore or a Builder suffix; stripping
            // both lets names compare as written, e.g. "TitleModel_" becomes "TitleModel".
            names.add(model.getClass().getSimpleName().replace("Builder", "").replace("_", ""));
        }
        assertEquals(Arrays.asList(
                // articles: title, five cards, the double card's carousel, the view-more cell (the
                // article item and the unknown item make nothing)
                "TitleModel", "CardModel", "CardModel", "CardModel", "CardModel", "CardModel", "CarouselModel", "ViewMoreCellModel",
                "TitleModel", "CardModel", "CardModel",                          // just in (wires)
                "TitleModel", "CardModel", "CardModel", "CardModel",             // featured: the simple card's two items, the big card
                "TitleModel", "CarouselModel", "ViewMoreCellModel",              // horizontal slider and its view-more
                "TitleModel", "CarouselViewVerticalModel",                       // vertical slider
                "TitleModel", "GridCellModel",
                "TitleModel", "ModelCollection",                                 // chips
                "TitleModel", "VideoCarrouselModel",
                "TitleModel", "VideoCarrouselStandaloneModel",                   // a single video
                "TitleModel", "ProgramLandingModel",
                "RemoteCellModel",                                               // live buttons: no title
                "TitleModel", "WebViewCellModel",
                "SearchModel",                                                   // smart banner: nothing; search: no title
                "TitleModel", "SubMenuModel", "SubMenuModel",
                "ContentSeparatorCellModel",
                "AdModel", "OutbrainCellModel",
                "ArticleHeaderModel", "ArticleBodyModel", "ArticleModel",
                "SettingsModel", "AppVersionModel",
                "TitleModel",                                                    // an unknown section: its title only
                "LoadingCellModel"), names);                                     // more pages to come
        // Index 1 is the first card after the articles title; the card's title shows up in its
        // model's toString.
        assertTrue(models.get(1).toString().contains("title=Markets open higher"));
        // LOADING matches the trailing LoadingCellModel: the first page says more pages follow.
        assertEquals(PageController.PageStatus.LOADING, state(page).getController().status);

        // each model binds its layout and data
        RecyclerView list = page.getView().findViewById(R.id.page_recyclerview);
        EpoxyControllerAdapter adapter = state(page).getController().getAdapter();
        // Each position is created and bound straight through the adapter, with no scrolling, so
        // off-screen models are bound too; the RecyclerView only serves as the parent for
        // inflation.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            EpoxyViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            // the article body's contributors read against the cell's background
            TextView contributors = holder.itemView.findViewById(R.id.article_contributors_body);
            if (contributors != null) {
                assertEquals("Photos: B. Lens", contributors.getText().toString());
                // Only the article body cell has this view. Its background must be a
                // ColorDrawable, or the cast fails the test. Masking with 0xFFFFFF drops alpha, so
                // only the RGB of text and background are compared.
                assertNotEquals(((ColorDrawable) holder.itemView.getBackground()).getColor() & 0xFFFFFF,
                        contributors.getCurrentTextColor() & 0xFFFFFF);
            }
        }

        // a null section, and a section of an unknown type without a title, add nothing
        TypedContents unknown = TypedContents.builder().type(TypedContents.ContentType.OTHER).content(new ArrayList<>()).build();
        // Status COMPLETE, so no loading cell is added at the end; the controller's own originUrl
        // is passed back unchanged.
        state(page).getController().setData(Arrays.asList(null, unknown), PageController.PageStatus.COMPLETE,
                PageController.ListMode.NORMAL, state(page).getController().originUrl);
        // Lets the controller's posted model build run before the models are counted.
        driver.settle();
        assertEquals(0, models(page).size());

        // data saving reloads the page in its light mode, with its indicator first
        page.userPreferences.setDataSavingEnabled(true);
        driver.settle();
        assertEquals("DataSavingIndicatorCellModel", models(page).get(0).getClass().getSimpleName());
        // and its light request (mode=light) loads: the reload asks for the next page, the last
        assertTrue(models(page).stream().anyMatch(model -> model.toString().contains("title=Yesterday's storm warning")));
        assertEquals(PageController.PageStatus.COMPLETE, state(page).getController().status);
    }

    @Test
    public void theNextPageIsAppendedAtTheListEndAndAFailedLoadOffersARetry() throws Exception {
        PageFragment page = homePage();
        // The minus one drops the trailing LoadingCellModel, so firstPage counts only the first
        // page's blocks.
        int firstPage = models(page).size() - 1;

        // With the driver stopped, the next-page request made by scrolling to the end is expected
        // to fail and leave an ErrorCellModel last.
        driver.stop();
        scrollToEnd(page);
        List<EpoxyModel<?>> models = models(page);
        assertTrue(models.get(models.size() - 1) instanceof ErrorCellModel);
        assertEquals(PageController.PageStatus.ERROR, state(page).getController().status);

        // Restarted before requestRetry, so the retried request can succeed.
        driver.restart();
        state(page).getController().requestRetry();
        driver.settle();
        models = models(page);
        assertEquals(PageController.PageStatus.COMPLETE, state(page).getController().status);
        // the second page's title and two cards follow the first page's blocks
        assertEquals(firstPage + 3, models.size());
        assertTrue(models.get(models.size() - 1).toString().contains("title=Last week in review"));
    }

    @Test
    public void aSwipeRefreshLoadsThePageAgain() throws Exception {
        PageFragment page = homePage();
        state(page).getController().requestSwipeRefresh();
        driver.settle();
        // The refresh replaces the fragment, so the resumed PageFragment is looked up again and
        // must be a different object.
        PageFragment refreshed = pageFragments((FragmentActivity) driver.current).get(0);
        assertTrue(refreshed != page);
        // the server answers 304 for the unchanged page, and the cached copy is shown
        List<EpoxyModel<?>> models = models(refreshed);
        assertTrue(models.get(1).toString().contains("title=Markets open higher"));
        // Like the first load, the cached copy still ends with a loading cell for the next page.
        assertTrue(models.get(models.size() - 1) instanceof LoadingCellModel);
    }

    @Test
    public void anMpuShowsWhenTheAdServerFillsItAndCollapsesWhenNot() throws Exception {
        // The fill switch is static, so finally resets it even when an assertion fails, and later
        // pages get unfilled ads.
        AdManagerAdView.setFill(true);
        try {
            View filled = adCell(homePage());
            assertEquals(View.VISIBLE, filled.getVisibility());
            assertTrue(((ViewGroup) filled).getChildAt(0) instanceof AdManagerAdView);
        } finally {
            AdManagerAdView.setFill(false);
        }
        driver.stop();
        // A fresh driver loads the home page and its ad again, now with fill off.
        driver = new AppDriver(null);
        assertEquals(View.GONE, adCell(homePage()).getVisibility());
    }

    /** Scrolls the MPU cell into view, which asks for its ad, and returns its container. */
    private View adCell(PageFragment page) throws Exception {
        List<EpoxyModel<?>> models = models(page);
        int position = 0;
        // Linear search for the first model whose class name starts with AdModel, which also
        // matches the generated AdModel_; it throws IndexOutOfBoundsException if there is none.
        while (!models.get(position).getClass().getSimpleName().startsWith("AdModel")) {
            position++;
        }
        RecyclerView list = page.getView().findViewById(R.id.page_recyclerview);
        // At most 100 steps of 200 px. It stops once the cell's holder exists and its top is above
        // the list's middle. Idling the main looper after each step lets the RecyclerView lay out
        // and bind.
        for (int i = 0; i < 100 && !(list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.getTop() < list.getHeight() / 2); i++) {
            list.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        driver.settle();
        // The loop must have brought the holder on screen; otherwise the lookup returns null and
        // the call fails.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ad_container);
    }

    private PageFragment homePage() throws Exception {
        PageFragment page = pageFragments((FragmentActivity) driver.start(AppDriver.launcherIntent())).get(0);
        // a busy machine may take longer than the driver's quiet time to load it
        for (int i = 0; i < 10 && models(page).size() < 2; i++) {
            driver.settle();
        }
        return page;
    }

    private void scrollToEnd(PageFragment page) throws Exception {
        RecyclerView list = page.getView().findViewById(R.id.page_recyclerview);
        // 40 scrolls of 2000 px, each followed by an idle, reach the list's end; there the
        // next-page load starts.
        for (int i = 0; i < 40; i++) {
            list.scrollBy(0, 2000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        driver.settle();
    }

    /** The page fragments on screen (the current tab's). */
    static List<PageFragment> pageFragments(FragmentActivity activity) {
        List<PageFragment> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager().getFragments(), found);
        return found;
    }

    private static void collect(List<Fragment> fragments, List<PageFragment> found) {
        for (Fragment fragment : fragments) {
            // Only resumed pages count, so pages in tabs that are not current are skipped. Child
            // managers are walked only for added fragments, since a fragment's child manager can't
            // be read before it is attached.
            if (fragment instanceof PageFragment && fragment.isResumed()) {
                found.add((PageFragment) fragment);
            }
            if (fragment.isAdded()) {
                collect(fragment.getChildFragmentManager().getFragments(), found);
            }
        }
    }

    static PagePresenter state(PageFragment fragment) throws ReflectiveOperationException {
        // getDeclaredField is called on BaseFragment, because declared fields are not found
        // through a subclass's Class.
        Field state = app.ui.BaseFragment.class.getDeclaredField("state");
        state.setAccessible(true);
        return (PagePresenter) state.get(fragment);
    }

    static List<EpoxyModel<?>> models(PageFragment fragment) throws ReflectiveOperationException {
        // getCopyOfModels returns a snapshot that later builds don't change, so the tests call
        // models again after each settle.
        return state(fragment).getController().getAdapter().getCopyOfModels();
    }
}
