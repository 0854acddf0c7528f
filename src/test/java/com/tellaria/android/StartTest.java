/*
 * Checks where a launch lands, driven through AppDriver: each test sets AppSettings flags first,
 * then starts the launcher intent and looks at the activity shown after the splash. Onboarding
 * done leads home, a disabled cookie notice leads to the reminder, and a fresh install leads to
 * onboarding. The tests treat driver.stop() as taking the content server away, so a start after it
 * shows how the splash copes without the server.
 */
package com.tellaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Menu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.settings.AppSettings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaralia.express.R;
import com.tellaria.android.application.home.HomeActivity;
import com.tellaria.android.application.onboarding.OnboardingActivity;
import com.tellaria.android.application.onboarding.RemindOnboardingActivity;
import com.tellaria.android.application.splash.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The program's start: Application, splash, then onboarding, a reminder or home, from the content API. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver driver;
    private AppSettings settings;

    @Before
    public void setUp() throws Exception {
        // A null directory, as with -Dnoshots in StartApp, means no screens are saved.
        driver = new AppDriver(null);
        settings = new AppSettings(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Runs after every test, including the one that stops its first driver and goes on with a
        // new one.
        driver.stop();
    }

    @Test
    public void freshInstallReachesOnboarding() throws Exception {
        Activity shown = driver.start(AppDriver.launcherIntent());
        assertTrue(shown.getClass().getName(), shown instanceof OnboardingActivity);
        // The Application already holds its structure when onboarding shows, so the structure was
        // loaded during the splash.
        assertNotNull(((TellaRiaApplication) shown.getApplication()).getAppStructure());
    }

    @Test
    public void withOnboardingDoneHomeShowsTheStructureTabs() throws Exception {
        // Stored before start, so the splash reads it when it picks the next screen.
        settings.setOnboardingCompleted();
        Activity shown = driver.start(AppDriver.launcherIntent());
        assertTrue(shown.getClass().getName(), shown instanceof HomeActivity);
        Menu tabs = ((BottomNavigationView) shown.findViewById(R.id.nav_view)).getMenu();
        // the structure's five "tab" entries; the secondary and unknown ones stay off the bar
        assertEquals(5, tabs.size());
        assertEquals("Home", tabs.getItem(0).getTitle().toString());
        assertEquals("Videos", tabs.getItem(3).getTitle().toString());
    }

    @Test
    public void withoutTheServerTheSplashOffersARetryAndACachedStructureIsUsed() throws Exception {
        // Stopped before the start, so the splash's load has no server and must show its retry
        // dialog.
        driver.stop();
        Activity shown = driver.start(AppDriver.launcherIntent());
        assertTrue(shown instanceof SplashScreenActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // once a structure has been loaded, it is read from the cache when the server is down
        driver = new AppDriver(null);
        driver.start(AppDriver.launcherIntent());
        driver.stop();
        shown = driver.start(AppDriver.launcherIntent());
        assertTrue(shown.getClass().getName(), shown instanceof OnboardingActivity);
    }

    @Test
    public void aDismissedCookieNoticeBringsTheCookieReminder() throws Exception {
        settings.setOnboardingCompleted();
        // With onboarding done but the cookie notice disabled, the launch goes to the reminder
        // instead of home.
        settings.setCookieRemindDisabled(true);
        Activity shown = driver.start(AppDriver.launcherIntent());
        assertTrue(shown.getClass().getName(), shown instanceof RemindOnboardingActivity);
        assertEquals("Your privacy", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        // shown once: the next start goes home
        assertTrue(driver.start(AppDriver.launcherIntent()) instanceof HomeActivity);
    }
}
