/*
 * Robolectric tests with native graphics and a fixed 360×640 dp xhdpi screen open the settings
 * page and act on its rows by position. They then check stored AppSettings values, started intents
 * and the pages that reload. openSettings launches the app, then starts a SubActivity for a
 * hand-built settings page link. row(n) returns the nth laid-out child of settings_recyclerview,
 * so the indexes depend on the row order and on the fixed screen size. Selection sheets are found
 * by type in the activity's fragment manager and clicked by row text. texts, pageFragments and
 * models are also used by the other test classes.
 */
package com.tellaria.android.application.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;

import com.airbnb.epoxy.EpoxyModel;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.express.R;
import com.tellaria.android.AppDriver;
import com.tellaria.android.application.home.HomeActivity;
import com.tellaria.android.application.page.PageFragment;
import com.tellaria.android.application.page.PagePresenter;
import com.tellaria.android.application.settings.customapi.CustomApiFragment;
import com.tellaria.android.application.settings.language.LanguageSelectionFragment;
import com.tellaria.android.application.settings.themeMode.ThemeModeSelectionFragment;
import com.tellaria.android.application.settings.videoAutoplay.VideoAutoplaySelectionFragment;
import com.tellaria.android.application.sub.SubActivity;

import contentserver.ContentServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The settings rows, on the settings page served by the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    private AppDriver driver;
    /**
     * Reads back the values the app stored after each UI action.
     */
    private AppSettings settings;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(new File("target/screens/settings"));
        settings = new AppSettings(RuntimeEnvironment.getApplication());
        settings.setOnboardingCompleted();
    }

    @After
    public void tearDown() {
        // The default night mode is process-wide static state; resetting it keeps the theme test's
        // dark mode out of later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        driver.stop();
    }

    @Test
    public void languageChangeReloadsStructureAndPageInThatLanguage() throws Exception {
        Activity page = openSettings(driver);
        // Row 1 opens the language selection sheet.
        row(page, 1).performClick();
        driver.settle();
        LanguageSelectionFragment sheet = sheet(page, LanguageSelectionFragment.class);
        clickRowWithText(sheet.getView(), "العربية");
        // settle returns the activity in front after the language change, expected to be a new
        // HomeActivity.
        Activity home = driver.settle();

        assertTrue(home instanceof HomeActivity);
        // blockingGet waits for the asynchronous language read to finish.
        assertEquals("ar", settings.getLanguageAsync().blockingGet().id);
        assertTrue(models(pageFragments((FragmentActivity) home).get(0)).toString().contains("الأسواق تفتح على ارتفاع"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("الرئيسية"));
    }

    @Test
    public void customApiSavesAReachableAddressAndTheAppUsesItAfterTheRestart() throws Exception {
        // A second content server over stubs/content supplies a reachable address different from
        // the driver's own.
        ContentServer other = new ContentServer(Paths.get("stubs/content"));
        other.start();
        try {
            Activity page = openSettings(driver);
            saveCustomApi(page, other.host());
            // The saved address takes effect on restart; settle then returns the activity in
            // front, whose page must have loaded models.
            driver.stop();
            Activity home = driver.settle();

            assertEquals(other.host(), settings.getCustomApiUrl(true));
            assertTrue(home instanceof HomeActivity);
            assertFalse(models(pageFragments((FragmentActivity) home).get(0)).isEmpty());
        } finally {
            // Stops the extra server even when an assertion fails.
            other.stop();
        }
    }

    @Test
    public void customApiRefusesAnUnreachableAddress() throws Exception {
        String before = settings.getCustomApiUrl(true);
        Activity page = openSettings(driver);
        saveCustomApi(page, "http://127.0.0.1:1");
        Activity after = driver.settle();

        // The same activity stays in front: no restart happens, the stored address stays unchanged
        // and a toast explains why.
        assertEquals(page, after);
        assertEquals(before, settings.getCustomApiUrl(true));
        assertEquals(page.getString(R.string.custom_api_invalid_configurations), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeModeIsStoredAndTheNightModeFollows() throws Exception {
        Activity page = openSettings(driver);
        // Row 5 opens the theme mode selection sheet.
        row(page, 5).performClick();
        driver.settle();
        clickRowWithText(sheet(page, ThemeModeSelectionFragment.class).getView(), "Dark mode theme dark");

        // The screens are recreated in the new night mode as the app restarts: under Robolectric
        // a screen in the background can't be, so the test stops here.
        assertEquals(AppSettings.ThemeMode.DARK, settings.getThemeMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppDriver.launcherIntent().getComponent(), restart.getComponent());
    }

    @Test
    public void eachRowStoresItsValueOrOpensItsScreen() throws Exception {
        Activity page = openSettings(driver);

        // video autoplay
        row(page, 7).performClick();
        // Row 7 has opened the autoplay sheet; settle lets it appear before it is looked up.
        driver.settle();
        clickRowWithText(sheet(page, VideoAutoplaySelectionFragment.class).getView(), "Autoplay never");
        driver.settle();
        assertEquals(AppSettings.AutoplayMode.NEVER, settings.getAutoplayMode());
        // Each step reopens the settings page, so the next row lookup acts on a freshly laid-out
        // settings activity.
        page = openSettingsPage(driver);

        // data saving: stored, and the page shows its indicator cell
        ((android.widget.CompoundButton) page.findViewById(R.id.data_saving_switch)).setChecked(true);
        // setChecked alone is enough: the value is stored at once, with no settle.
        assertTrue(settings.isDataSavingEnabled());
        page = openSettingsPage(driver);
        assertTrue(models(pageFragments((FragmentActivity) page).get(0)).toString().contains("DataSavingIndicator"));

        // text size opens the system display settings
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The queue was cleared just before this, so the next started intent is the one from this
        // click.
        row(page, 6).performClick();
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // the help link opens the structure's help page
        page.findViewById(R.id.data_saving_link).performClick();
        Activity help = driver.settle();
        assertTrue(help instanceof SubActivity);
        // The help link is a Parceler-wrapped TypedUrl in the "page_link" extra of the started
        // SubActivity.
        assertEquals("/pages/datasavinghelp", ((TypedUrl) org.parceler.Parcels.unwrap(help.getIntent().getParcelableExtra("page_link"))).url);
        page = openSettingsPage(driver);

        // notifications: the system's own settings open from the row, off is stored
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.findViewById(R.id.notification_system).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        View notifications = page.findViewById(R.id.notification_switch);
        // A bare ACTION_UP with zero times and coordinates is sent to the switch; the settle after
        // it lets the change reach the store.
        notifications.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        driver.settle();
        assertFalse(settings.isNotificationEnabled());
    }

    @Test
    public void versionRowShowsTheVersion() throws Exception {
        Activity page = openSettings(driver);
        // The version is read from a model's toString, where it appears as apiVersion.
        assertTrue(models(pageFragments((FragmentActivity) page).get(0)).toString().contains("apiVersion=6.3"));
    }

    private void saveCustomApi(Activity page, String address) throws Exception {
        // Row 8 opens the custom API sheet. The custom option is chosen before the address is
        // typed and saved.
        row(page, 8).performClick();
        driver.settle();
        View sheet = sheet(page, CustomApiFragment.class).getView();
        ((android.widget.RadioButton) sheet.findViewById(R.id.v_url_option_custom)).setChecked(true);
        ((TextView) sheet.findViewById(R.id.et_url)).setText(address);
        sheet.findViewById(R.id.bt_save).performClick();
    }

    /** Starts the app, then opens the settings page as a sub page. */
    public static Activity openSettings(AppDriver driver) throws Exception {
        driver.start(AppDriver.launcherIntent());
        return openSettingsPage(driver);
    }

    static Activity openSettingsPage(AppDriver driver) throws Exception {
        // The settings page link is built by hand, so the page opens directly rather than through
        // navigation from home.
        TypedUrl link = TypedUrl.builder().id("settings").url("/pages/settings").type(TypedUrl.LinkType.PAGE).pageType(TypedUrl.PageType.SUMMARY).build();
        return driver.start(SubActivity.createIntent(RuntimeEnvironment.getApplication(), link));
    }

    /** The row at the given place in the settings list. */
    public static View row(Activity page, int index) {
        RecyclerView rows = page.findViewById(R.id.settings_recyclerview);
        // Returns null when the index is past the laid-out rows; the fixed screen qualifiers keep
        // the row positions the same from run to run.
        return rows.getChildAt(index);
    }

    static <T extends Fragment> T sheet(Activity activity, Class<T> type) {
        // Only the activity's top-level fragment manager is searched, not child managers; the
        // first fragment of the type wins.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** Clicks the list row that shows the text. */
    static void clickRowWithText(View root, String text) {
        // Uses the first RecyclerView found under root; if there is none, the loop throws a
        // NullPointerException.
        RecyclerView list = findList(root);
        for (int i = 0; i < list.getChildCount(); i++) {
            // contains matches the whole text of a single TextView, not a substring.
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // The failure message lists every text under root, to show which rows were on screen.
        throw new AssertionError("no row " + text + " in " + texts(root));
    }

    private static RecyclerView findList(View view) {
        // Depth-first in child order, returning the first RecyclerView met, or null when the tree
        // holds none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the view and its children show. */
    public static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Buttons and switches are TextView subclasses, so their labels are collected too; a
        // TextView's text ends the descent at that view.
        if (view instanceof TextView) {
            found.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    public static List<PageFragment> pageFragments(FragmentActivity activity) {
        List<PageFragment> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager().getFragments(), found);
        return found;
    }

    private static void collect(List<Fragment> fragments, List<PageFragment> found) {
        for (Fragment fragment : fragments) {
            // Unlike PageTest's version, this does not check for the resumed state, so pages of
            // fragments that are added but not resumed are included as well.
            if (fragment instanceof PageFragment) {
                found.add((PageFragment) fragment);
            }
            if (fragment.isAdded()) {
                collect(fragment.getChildFragmentManager().getFragments(), found);
            }
        }
    }

    public static List<EpoxyModel<?>> models(PageFragment fragment) throws Exception {
        // The presenter sits in the private "state" field declared on BaseFragment, so it is read
        // by reflection from that class.
        Field state = app.ui.BaseFragment.class.getDeclaredField("state");
        state.setAccessible(true);
        return ((PagePresenter) state.get(fragment)).getController().getAdapter().getCopyOfModels();
    }
}
