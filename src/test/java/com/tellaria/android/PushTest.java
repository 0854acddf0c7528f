/*
 * Drives push handling through the Android service classes the app declares. deliver finds the
 * service the manifest binds to FCM's messaging event, builds it with Robolectric and hands it a
 * receive intent. The tests then read what ends up in the notification manager's shadow, in
 * Insider's singleton and in Airship's channel. Insider.Instance keeps its handled list between
 * tests, so setUp empties it first. The language test stores and awaits the language before
 * automaticTakeOff runs.
 */
package com.tellaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.tellaria.android.application.CustomHmsMessageService;
import com.tellaria.android.application.splash.SplashScreenActivity;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;
import com.useinsider.insider.Insider;

import com.quaralia.core.model.language.AppLanguage;

import app.settings.AppSettings;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: the FCM service the manifest names, Insider's messages, and the Airship autopilot. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // Insider.Instance outlives each test, so without this the count of one in
        // onlyInsiderMessagesReachInsider would include messages handled by earlier tests.
        Insider.Instance.getHandledNotifications().clear();
    }

    /** Hands a data message to the service the manifest names for FCM's event, as FCM does. */
    private void deliver(String... data) throws Exception {
        // The service is found as Android finds it, by the event's action limited to this package;
        // if the manifest declares none, info is null and the test fails here.
        ResolveInfo info = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        Class<? extends FirebaseMessagingService> type =
                Class.forName(info.serviceInfo.name).asSubclass(FirebaseMessagingService.class);
        FirebaseMessagingService service = Robolectric.buildService(type).create().get();
        // Each call gets its own message id from the clock, so two deliveries within one test
        // carry distinct ids.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "m" + System.nanoTime());
        // Arguments are key, value pairs: deliver("message", "Offer") puts the extra
        // message=Offer, and an odd count makes data[i + 1] run past the end.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // handleIntent is the entry point FirebaseMessagingService uses for an incoming intent, so
        // the message goes through the same dispatch as a real delivery.
        service.handleIntent(intent);
    }

    @Test
    public void aDataMessagePostsANotificationThatOpensItsLink() throws Exception {
        deliver("title", "Storm warning", "message", "Rivers rise", "link", "express://article?path=/pages/a1");

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("Storm warning", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Rivers rise", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's channel must exist on the manager, since a notification posted to a
        // channel the manager doesn't know is not shown.
        assertTrue(notifications.getNotificationChannel(notification.getChannelId()) != null);
        // The shadow gives back the intent the pending intent was made with, which is what a tap
        // on the notification would send.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Uri.parse("express://article?path=/pages/a1"), open.getData());
        // the link opens through the splash screen's deep link filter
        assertEquals(SplashScreenActivity.class.getName(),
                app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }

    @Test
    public void aMessageWithoutTitleOrLinkOpensTheApp() throws Exception {
        deliver("message", "Rivers rise");

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertNull(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_MAIN, open.getAction());
        assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void anEnLinkOpensItsWholePathAndOneWithoutTypeOpensTheApp() throws Exception {
        deliver("message", "Rivers rise", "en", "{\"t\":\"a\",\"u\":\"/pages/search?query=storm&page=2\"}");
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // getQueryParameter decodes one level, so the whole "/pages/search?query=storm&page=2"
        // comes back only if the link encoded the inner ? and &; left raw, the & would cut the
        // value to "/pages/search?query=storm".
        assertEquals("/pages/search?query=storm&page=2", open.getData().getQueryParameter("path"));

        // no "t": the service doesn't fail, and the notification opens the app
        notifications.cancelAll();
        deliver("message", "Rivers rise", "en", "{\"u\":\"/pages/a1\"}");
        open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_MAIN, open.getAction());
    }

    @Test
    public void onlyInsiderMessagesReachInsider() throws Exception {
        deliver("source", "Insider", "message", "Offer");
        deliver("source", "Other", "message", "Offer");

        List<Object> handled = Insider.Instance.getHandledNotifications();
        assertEquals(1, handled.size());
        // The handled list holds what the service passed to Insider, here the RemoteMessage, whose
        // data still carries source=Insider.
        assertEquals("Insider", ((com.google.firebase.messaging.RemoteMessage) handled.get(0)).getData().get("source"));
    }

    @Test
    public void aNewTokenReachesInsiderFromBothPushServices() {
        // The later token replaces the earlier one in Insider, so each assertion has to follow its
        // own call.
        Robolectric.buildService(NotificationService.class).create().get().onNewToken("fcm-token");
        assertEquals("fcm-token", Insider.Instance.getPushToken());

        Robolectric.buildService(CustomHmsMessageService.class).create().get().onNewToken("hms-token");
        assertEquals("hms-token", Insider.Instance.getPushToken());
    }

    @Test
    public void theAutopilotTagsTheAppLanguage() {
        // blockingAwait makes sure the language is stored before automaticTakeOff runs.
        new AppSettings(app).observeLanguageChange(app, AppLanguage.builder().id("fr").iso("fr").build()).blockingAwait();

        Autopilot.automaticTakeOff(app);

        // The language "fr" is expected among the tags of the channel's "optin-lng" tag group.
        assertTrue(UAirship.shared().getChannel().getTagGroups().get("optin-lng").contains("fr"));
    }
}
