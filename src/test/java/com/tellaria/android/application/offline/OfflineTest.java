/*
 * Turns offline mode on through the settings switch. It then restarts the app with the driver
 * stopped and opens the videos playlist, which must come from the stored copy. The shown page's
 * Epoxy models are read as text to find the stored titles and the offline indicator. The files in
 * the cache's offline folder are counted while the mode is on, and again after it is turned off
 * through its confirm dialog.
 */
package com.tellaria.android.application.offline;

import static com.tellaria.android.application.settings.SettingsTest.models;
import static com.tellaria.android.application.settings.SettingsTest.openSettings;
import static com.tellaria.android.application.settings.SettingsTest.pageFragments;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import app.settings.AppSettings;

import com.quaralia.express.R;
import com.quaralia.core.model.TypedUrl;
import com.tellaria.android.AppDriver;
import com.tellaria.android.application.sub.SubActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Offline mode: turned on from the settings page, the pages are stored and open with the server down. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    private AppDriver driver;
    private AppSettings settings;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(new File("target/screens/offline"));
        settings = new AppSettings(RuntimeEnvironment.getApplication());
        settings.setOnboardingCompleted();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void storedPagesOpenWithTheServerDownAndShowTheOfflineIndicator() throws Exception {
        Activity page = openSettings(driver);
        ((CompoundButton) page.findViewById(R.id.offline_mode_switch)).setChecked(true);
        // Settling lets the switch's change be saved before the setting is read.
        driver.settle();
        assertTrue(settings.isOfflineModeEnabled());

        // The tests treat a stopped driver as an unreachable content server, so the playlist below
        // can only come from the store.
        driver.stop();
        driver.start(AppDriver.launcherIntent());
        TypedUrl videos = TypedUrl.builder().id("videos").url("/pages/videos").type(TypedUrl.LinkType.PAGE).pageType(TypedUrl.PageType.PLAYLIST).build();
        Activity stored = driver.start(SubActivity.createIntent(RuntimeEnvironment.getApplication(), videos));
        String shown = models(pageFragments((FragmentActivity) stored).get(0)).toString();
        assertTrue(shown.contains("The storm, seen from above"));
        // the playlist's items are stored with the page
        assertTrue(shown.contains("Episode 3"));
        // "OfflineIndicator" is looked for in the models' text as the mark of a page shown from
        // storage.
        assertTrue(shown.contains("OfflineIndicator"));

        assertTrue(storedFiles(new File(RuntimeEnvironment.getApplication().getCacheDir(), "offline")) > 0);

        // turning it off asks first, then clears the store
        stored.findViewById(R.id.offline_deactivate).performClick();
        driver.settle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertFalse(settings.isOfflineModeEnabled());
        assertEquals(0, storedFiles(new File(RuntimeEnvironment.getApplication().getCacheDir(), "offline")));
    }

    /**
     * Counts regular files under dir at any depth, leaving directories themselves out: offline/a/x
     * plus offline/y gives 2, and a missing dir, for which listFiles returns null, gives 0.
     */
    private static int storedFiles(File dir) {
        int count = 0;
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            count += file.isDirectory() ? storedFiles(file) : 1;
        }
        return count;
    }
}
