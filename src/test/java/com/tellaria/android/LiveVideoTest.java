/*
 * Drives the app under Robolectric through AppDriver, against the local content server, to check
 * live and video playback. It covers LiveActivity opened from a page's remote player or for
 * picture-in-picture, its broadcast receivers for source changes and pausing, and the header
 * players on pages for a playlist, YouTube and autoplay. Each test gets a fresh driver and
 * settings, marks onboarding done, and reads back the server address the driver stored as the
 * custom API URL so that expected media URLs can be built against it. Player checks read
 * ExoPlayer's current media item and playing state after driver.settle() has let the main looper
 * and any started activities catch up.
 */
package com.tellaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.quaralia.core.model.TypedUrl;
import com.quaralia.express.R;
import com.tellaria.android.application.BaseActivity;
import com.tellaria.android.application.live.LiveActivity;
import com.tellaria.android.application.views.ExoplayerView;
import com.tellaria.android.widget.youtubeplayer.PlayerJsBridge;
import com.tellaria.android.widget.youtubeplayer.YoutubeIframePlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.playback.PlaybackSource;
import app.settings.AppSettings;
import app.ui.NavigationHelper;

/** Live and video: LiveActivity from a page's remote player, its receivers, PiP; the players of the pages. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {
    private AppDriver driver;
    private AppSettings settings;
    private String server;

    @Before
    public void setUp() throws Exception {
        // A null screens folder means the driver saves no screenshots.
        driver = new AppDriver(null);
        settings = new AppSettings(RuntimeEnvironment.getApplication());
        // Set before any activity starts, since the tests begin straight from the launcher intent.
        settings.setOnboardingCompleted();
        // The driver has already pointed this setting at its content server, so it gives the base
        // address for the expected media URLs.
        server = settings.getCustomApiUrl(true);
    }

    @After
    public void tearDown() {
        // Stops the content server so that the next test's driver can start its own.
        driver.stop();
    }

    /** Home, then the page the content server holds under /pages/{id}, opened as a page link is. */
    private Activity openPage(String id) throws Exception {
        // The page link is opened from home the way the app opens links; the page activity exists
        // only after settle picks up the started intent and opens it.
        Activity home = driver.start(AppDriver.launcherIntent());
        NavigationHelper.openUrl(home, new TypedUrl(id, "/pages/" + id, null, TypedUrl.LinkType.PAGE,
                TypedUrl.PageType.SUMMARY, null, null));
        return driver.settle();
    }

    private static ExoPlayer player(Activity activity, int id) {
        // The found view is cast to ExoplayerView, so an id naming another kind of view fails with
        // a cast or null error rather than an assertion.
        return ((ExoplayerView) activity.findViewById(id)).getPlayer();
    }

    private static String source(ExoPlayer player) {
        // Null when nothing has been loaded, which is how the autoplay test tells that the header
        // did not start.
        return player.getCurrentMediaItem() == null ? null : player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly; a tree with
     * no such view gives null.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theRemotePlayerOpensLiveActivityWithItsStreamWhichChangesSourceAndPauses() throws Exception {
        String live = server + "/media/live.m3u8";
        // past the structure's three sessions without ads
        for (int session = 0; session < 3; session++) {
            settings.incrementSessionNumber();
        }
        Activity page = openPage("live");
        ExoPlayer remote = player(page, R.id.remote_player);
        assertEquals(live, source(remote));
        assertTrue(remote.isPlaying());
        // the page's video ad goes to the ads loader
        String adTag = remote.getCurrentMediaItem().localConfiguration.adsConfiguration.adTagUri.toString();
        // The ad tag is the failure message, so a failure shows the whole URI.
        assertTrue(adTag, adTag.contains("iu=/000/express/live/preroll"));

        // The fullscreen button inside the remote player starts LiveActivity, and settle opens it,
        // so shown is the new activity and not the page.
        page.findViewById(R.id.remote_player).findViewById(R.id.btn_fullscreen).performClick();
        Activity shown = driver.settle();
        // The class name is the failure message, naming whichever screen came up instead.
        assertTrue(shown.getClass().getName(), shown instanceof LiveActivity);
        ExoPlayer player = player(shown, R.id.live_player);
        assertEquals(live, source(player));
        // the layout's live flag (the attribute ThemeAttrIds names) gives the live controls
        assertEquals(View.VISIBLE, shown.findViewById(R.id.group_live_controllers).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.group_vod_controllers).getVisibility());
        // READY together with isPlaying shows that the stream was fetched from the local server
        // and started, not only set.
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.isPlaying());

        String vod = server + "/media/vod.mp3";
        // The source change goes through the local broadcast manager, and the player is looked up
        // again after settle in case the activity replaced it.
        LocalBroadcastManager.getInstance(shown).sendBroadcast(
                LiveActivity.createChangeSourceIntent(PlaybackSource.StreamType.VOD, vod, null, null));
        driver.settle();
        player = player(shown, R.id.live_player);
        assertEquals(vod, source(player));
        assertTrue(player.isPlaying());

        // the PiP window's play/pause action
        shown.sendBroadcast(new Intent("PIP_PLAY_PAUSE").putExtra("PIP_PLAY_PAUSE", 111));
        driver.settle();
        assertFalse(player.isPlaying());
        // The same global broadcast sent a second time plays again, so the action toggles.
        shown.sendBroadcast(new Intent("PIP_PLAY_PAUSE").putExtra("PIP_PLAY_PAUSE", 111));
        driver.settle();
        assertTrue(player.isPlaying());

        // a player starting elsewhere pauses this one
        LocalBroadcastManager.getInstance(shown).sendBroadcast(new Intent("PAUSE_PIP"));
        driver.settle();
        assertFalse(player.isPlaying());
    }

    @Test
    public void openedForPictureInPictureItShrinksAndTellsTheSettings() throws Exception {
        // Declared before anything starts, so the activity sees picture-in-picture support from
        // its creation on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        Activity home = driver.start(AppDriver.launcherIntent());
        NavigationHelper.openLive(PlaybackSource.StreamType.LIVE, home, "en", server + "/media/live.m3u8", 0, true, false, null);
        Activity shown = driver.settle();
        assertTrue(shown.getClass().getName(), shown instanceof LiveActivity);
        assertTrue(shown.isInPictureInPictureMode());
        // the host tells the activity of the mode; the settings learn it
        shown.onPictureInPictureModeChanged(true, shown.getResources().getConfiguration());
        // Subscribing after the change and still seeing exactly [true] means the subject replays
        // its latest value to a new subscriber and nothing else was pushed.
        assertEquals(Collections.singletonList(true), ((BaseActivity) shown).store.getPipSubject().test().values());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void aTapOnTheSecondPlaylistItemPlaysItInTheHeaderPlayer() throws Exception {
        Activity page = openPage("playlist");
        assertEquals(server + "/media/pl1.mp3", source(player(page, R.id.header_video)));

        View second = withText(page.getWindow().getDecorView(), "Second video");
        // Climbs from the title text to the list's row, the direct child of the RecyclerView, so
        // the click lands on the row itself.
        while (!(second.getParent() instanceof RecyclerView)) {
            second = (View) second.getParent();
        }
        second.performClick();
        driver.settle();
        ExoPlayer header = player(page, R.id.header_video);
        assertEquals(server + "/media/pl2.mp3", source(header));
        assertTrue(header.isPlaying());
    }

    @Test
    public void aYoutubeHeaderLoadsTheIframePageWithItsVideoId() throws Exception {
        Activity page = openPage("youtube");
        WebView web = page.findViewById(R.id.header_youtube_player_fragment);
        // The iframe page is loaded as data and not from a URL, so the check reads the last loaded
        // data for the video id.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("videoId: 'M7lc1UVf-VE'"));

        // the iframe page goes full screen (its bridge calls back on the WebView's thread): the
        // page turns landscape without its list, and back
        ((YoutubeIframePlayer) web).onFullscreen(true);
        driver.settle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(View.GONE, page.findViewById(R.id.page_recyclerview).getVisibility());
        ((YoutubeIframePlayer) web).onFullscreen(false);
        driver.settle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_recyclerview).getVisibility());

        // a state from that thread reaches the playback listener on the main thread
        List<Thread> heard = new ArrayList<>();
        ((YoutubeIframePlayer) web).setPlaybackListener((YoutubeIframePlayer.PlaybackListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {YoutubeIframePlayer.PlaybackListener.class},
                (proxy, method, args) -> heard.add(Thread.currentThread())));
        // The state change comes from a separate thread that is joined before settle, so its
        // posted callback is queued by the time the main looper runs.
        Thread bridge = new Thread(() -> ((YoutubeIframePlayer) web).onStateChanged(PlayerJsBridge.PlayerState.PLAYING));
        bridge.start();
        bridge.join();
        driver.settle();
        // Exactly one callback, on the test thread, which Robolectric runs as the main looper's
        // thread.
        assertEquals(Collections.singletonList(Thread.currentThread()), heard);
    }

    @Test
    public void theHeaderVideoStartsByItselfOnlyAsTheAutoplaySettingSays() throws Exception {
        // the first start turns a NEVER setting into ALWAYS, once
        driver.start(AppDriver.launcherIntent());
        // Set after the first start, so the one-time switch has already happened and NEVER stays
        // in force.
        settings.setAutoplayMode(AppSettings.AutoplayMode.NEVER);
        Activity page = openPage("video");
        // No media item in the header means it did not start by itself.
        assertNull(source(player(page, R.id.header_video)));

        settings.setAutoplayMode(AppSettings.AutoplayMode.ALWAYS);
        // openPage starts home again from the launcher intent and then the page, so a new page
        // activity reads the changed setting.
        page = openPage("video");
        ExoPlayer header = player(page, R.id.header_video);
        assertEquals(server + "/media/v1.mp3", source(header));
        assertTrue(header.isPlaying());
    }

    @Test
    public void theHeaderVideosVolumeButtonInFullscreenMutesTheVideoShown() throws Exception {
        settings.setAutoplayMode(AppSettings.AutoplayMode.ALWAYS);
        Activity page = openPage("video");
        ExoplayerView header = page.findViewById(R.id.header_video);
        // Fullscreen shows a copy of the player view as the last child of the root view rather
        // than starting an activity, and the test takes it from there.
        header.fullscreenButton.performClick();
        driver.settle();
        ViewGroup root = (ViewGroup) header.getRootView();
        ExoplayerView copy = (ExoplayerView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(View.VISIBLE, copy.getVisibility());

        copy.volumeButton.performClick();
        // The check accepts either way of silencing and goes to the header's own player, showing
        // that the copy's button acts on it.
        assertTrue(header.getPlayer().isDeviceMuted() || header.getPlayer().getVolume() == 0);
    }
}
