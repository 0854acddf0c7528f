/*
 * Robolectric tests open the about, contact, rate, notification and settings screens and the
 * discovery bottom sheets. They check the texts shown and the intents their buttons start. setUp
 * launches the home activity, which then hosts the sheets, and clears the shadow application's
 * started-activity queue. After that, nextStarted returns only intents caused by the test's own
 * actions. Texts are gathered with SettingsTest.texts, which walks a view tree. Row lookups assume
 * each of these screens lists its rows in about_recyclerview.
 */
package com.tellaria.android.application.screens;

import static com.tellaria.android.application.settings.SettingsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;

import com.quaralia.express.R;
import com.tellaria.android.AppDriver;
import com.tellaria.android.application.about.AboutActivity;
import com.tellaria.android.application.contact.ContactActivity;
import com.tellaria.android.application.dialog.DarkModeBottomFragment;
import com.tellaria.android.application.dialog.DataSavingBottomFragment;
import com.tellaria.android.application.dialog.DiscoverBottomFragment;
import com.tellaria.android.application.dialog.OfflineModeBottomFragment;
import com.tellaria.android.application.dialog.ReadItLaterBottomFragment;
import com.tellaria.android.application.notification.NotificationActivity;
import com.tellaria.android.application.rate.RateActivity;
import com.tellaria.android.application.settings.SettingsActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other screens of this version: each opens, shows its content from the structure, and its buttons act. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private AppDriver driver;
    /**
     * Its support fragment manager shows each bottom sheet in the sheet test.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(new File("target/screens/screens"));
        new AppSettings(RuntimeEnvironment.getApplication()).setOnboardingCompleted();
        home = driver.start(AppDriver.launcherIntent());
        // Drops the intents started while launching, so the first nextStarted call reads a click's
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void eachScreenOpensWithItsContentAndItsButtonsAct() throws Exception {
        Activity about = open(AboutActivity.class);
        // containsAll checks only that these texts are present, not their order or position.
        assertTrue(rows(about).containsAll(List.of("Aboutafricanews", "Privacypolicy")));
        // getChildAt counts laid-out children, so index 1 is the second visible row, not an
        // adapter position.
        row(about, 1).performClick();
        // The link travels as a Parceler-wrapped TypedUrl in the "page_link" extra; linkOf unwraps
        // it to its url.
        assertEquals("/pages/privacy", linkOf(nextStarted()));

        Activity contact = open(ContactActivity.class);
        assertTrue(rows(contact).containsAll(List.of("Appsupport", "Tellus")));
        row(contact, 0).performClick();
        assertTrue(nextStarted().getData().toString().startsWith("mailto:support@example.org"));

        // Setting the activity up is enough for it to start a VIEW intent; the activity itself
        // isn't kept.
        Robolectric.buildActivity(RateActivity.class).setup();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        Activity notification = open(NotificationActivity.class);
        assertTrue(rows(notification).contains("Notifications title"));
        assertTrue(texts(notification.findViewById(R.id.toolbar)).contains("Title"));

        Activity settings = open(SettingsActivity.class);
        assertTrue(rows(settings).containsAll(List.of("Saved articles title", "Languages title", "Notifications title")));
    }

    @Test
    public void discoverySheetsShowTheirWordingAndBothActionsAct() throws Exception {
        Class<?>[] sheets = {DarkModeBottomFragment.class, DataSavingBottomFragment.class, OfflineModeBottomFragment.class};
        String[] titles = {"Dark mode title", "Data saving title", "Offline mode title"};
        for (int i = 0; i < sheets.length; i++) {
            // Each sheet is shown twice, once to press the ok action and once to press close; both
            // must dismiss it.
            DiscoverBottomFragment sheet = show(sheets[i]);
            assertTrue(texts(sheet.getDialog().getWindow().getDecorView()).contains(titles[i]));
            sheet.getDialog().findViewById(R.id.discover_ok_action).performClick();
            // The ok action starts the settings deep link; the idle that follows lets the
            // dismissal finish before isAdded is checked.
            assertEquals(Uri.parse("express://settings"), nextStarted().getData());
            idle();
            assertFalse(sheet.isAdded());

            sheet = show(sheets[i]);
            sheet.getDialog().findViewById(R.id.discover_close_action).performClick();
            idle();
            assertFalse(sheet.isAdded());
        }
        // For this sheet only the title is checked, not its actions.
        DiscoverBottomFragment later = show(ReadItLaterBottomFragment.class);
        assertTrue(texts(later.getDialog().getWindow().getDecorView()).contains("Saved articles title"));
    }

    private static Activity open(Class<? extends Activity> type) {
        // setup runs create, start, resume and make-visible; the idle then runs work those steps
        // posted.
        Activity activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    private DiscoverBottomFragment show(Class<?> type) throws Exception {
        // Needs an accessible no-argument constructor. Each call makes a new instance, so the
        // second show in a loop pass uses a fresh sheet. The simple class name serves as the
        // fragment tag.
        DiscoverBottomFragment sheet = (DiscoverBottomFragment) type.getDeclaredConstructor().newInstance();
        sheet.show(((FragmentActivity) home).getSupportFragmentManager(), type.getSimpleName());
        idle();
        return sheet;
    }

    /** Runs the main looper for a while: the host draws a frame every 16 ms. */
    private static void idle() {
        // 500 ms of looper time at 16 ms per frame covers about 31 frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Intent nextStarted() {
        // Removes the intent from the queue and returns null when none was started, so callers
        // fail on dereference in that case.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String linkOf(Intent intent) {
        return ((com.quaralia.core.model.TypedUrl) org.parceler.Parcels.unwrap(intent.getParcelableExtra("page_link"))).url;
    }

    private static List<String> rows(Activity activity) {
        return texts(activity.findViewById(R.id.about_recyclerview));
    }

    private static View row(Activity activity, int index) {
        // Returns null if the index is past the rows laid out on screen.
        return ((RecyclerView) activity.findViewById(R.id.about_recyclerview)).getChildAt(index);
    }
}
