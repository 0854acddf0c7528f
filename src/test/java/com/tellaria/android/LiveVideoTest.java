package com.tellaria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.quaralia.express.R;
import com.tellaria.android.application.BaseActivity;
import com.tellaria.android.application.live.LiveActivity;
import com.tellaria.android.application.views.ExoplayerView;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.quaralia.core.model.TypedUrl;

import app.playback.PlaybackSource;
import app.settings.AppSettings;
import app.ui.NavigationHelper;

/** Live and video: LiveActivity with its player, its receivers; the players of the pages. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {
    private AppDriver driver;
    private String server;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver(null);
        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        settings.setOnboardingCompleted();
        server = settings.getCustomApiUrl(true);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private static ExoPlayer player(Activity activity) {
        return ((ExoplayerView) activity.findViewById(R.id.live_player)).getPlayer();
    }

    private static String source(ExoPlayer player) {
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void liveActivityPlaysTheStreamItIsOpenedWithAndChangesSource() throws Exception {
        Activity home = driver.start(AppDriver.launcherIntent());
        String live = server + "/media/live.m3u8";
        NavigationHelper.openLive(PlaybackSource.StreamType.LIVE, home, "en", live, 0, false, false, null);
        Activity shown = driver.settle();
        assertTrue(shown.getClass().getName(), shown instanceof LiveActivity);
        ExoPlayer player = player(shown);
        assertEquals(live, source(player));
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.isPlaying());

        String vod = server + "/media/vod.mp3";
        LocalBroadcastManager.getInstance(shown).sendBroadcast(
                LiveActivity.createChangeSourceIntent(PlaybackSource.StreamType.VOD, vod, null, null));
        driver.settle();
        assertEquals(vod, source(player(shown)));
        assertTrue(player(shown).isPlaying());

        shown.sendBroadcast(new Intent("PIP_PLAY_PAUSE").putExtra("PIP_PLAY_PAUSE", 111));
        driver.settle();
        assertFalse(player(shown).isPlaying());
        shown.sendBroadcast(new Intent("PIP_PLAY_PAUSE").putExtra("PIP_PLAY_PAUSE", 111));
        driver.settle();
        assertTrue(player(shown).isPlaying());

        // a player starting elsewhere pauses this one
        LocalBroadcastManager.getInstance(shown).sendBroadcast(new Intent("PAUSE_PIP"));
        driver.settle();
        assertFalse(player(shown).isPlaying());
    }

    private Activity openPage(String id) throws Exception {
        Activity home = driver.start(AppDriver.launcherIntent());
        NavigationHelper.openUrl(home, new TypedUrl(id, "/pages/" + id, null, TypedUrl.LinkType.PAGE,
                TypedUrl.PageType.SUMMARY, null, null));
        return driver.settle();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void explore() throws Exception {
        driver = new AppDriver(new java.io.File("target/screens-live"));
        for (String id : new String[]{"live", "playlist", "youtube"}) {
            Activity a = openPage(id);
            System.out.println("EXPLORE " + id + " " + a);
        }
    }

    @Test
    public void openedForPictureInPictureItShrinksAndTellsTheSettings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        Activity home = driver.start(AppDriver.launcherIntent());
        NavigationHelper.openLive(PlaybackSource.StreamType.LIVE, home, "en", server + "/media/live.m3u8", 0, true, false, null);
        Activity shown = driver.settle();
        assertTrue(shown.getClass().getName(), shown instanceof LiveActivity);
        assertTrue(shown.isInPictureInPictureMode());
        // the host tells the activity of the mode; the settings learn it
        shown.onPictureInPictureModeChanged(true, shown.getResources().getConfiguration());
        assertEquals(Collections.singletonList(true), ((BaseActivity) shown).store.getPipSubject().test().values());
    }
}
