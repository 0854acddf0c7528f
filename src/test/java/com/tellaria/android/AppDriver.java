package com.tellaria.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.settings.AppSettings;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Does the host's part for the app under Robolectric: serves the content data from this machine,
 * points the app's custom API setting at it, starts activities from intents the way Android does
 * (the launcher intent, a VIEW intent, then each intent the app starts itself), runs the main
 * looper until the screen settles and saves a picture of each screen shown.
 */
public class AppDriver {
    private ContentServer server;
    private final File screens;
    private int shots;
    private ActivityController<? extends Activity> controller;
    private final List<ActivityController<? extends Activity>> background = new ArrayList<>();
    public Activity current;
    /** The intents the app started that none of its activities takes, in order. */
    public final List<Intent> outside = new ArrayList<>();

    private static final Duration FRAME = Duration.ofMillis(16);

    public AppDriver(File screens) throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);
        this.server = new ContentServer(Paths.get("stubs/content"));
        this.screens = screens;
        server.start();
        new AppSettings(RuntimeEnvironment.getApplication()).setCustomApiUrl(server.host());
        // Android creates the manifest's content providers at process start (Picasso finds its context so)
        String name = RuntimeEnvironment.getApplication().getPackageName();
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(name, PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    public void stop() {
        server.stop();
    }

    /** Brings the content server back at the address the app was given. */
    public void restart() throws IOException {
        server = new ContentServer(Paths.get("stubs/content"), Integer.parseInt(server.host().replaceAll(".*:", "")));
        server.start();
    }

    public static Intent launcherIntent() {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(name);
    }

    /** Starts the activity the intent names (or resolves to), then follows the app until it settles. */
    public Activity start(Intent intent) throws Exception {
        open(intent);
        return settle();
    }

    private void open(Intent intent) throws Exception {
        String className;
        if (intent.getComponent() != null) {
            className = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            className = info.activityInfo.name;
        }
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
        if (controller != null) {
            // the screen left behind goes to the background, or away when it finished itself
            controller.pause().stop();
            background.add(controller);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> left : background) {
                left.get().finish();
            }
        }
        destroyFinished();
        controller = next;
        current = next.setup().get();
    }

    /** Recreates the screen shown, as Android does on a configuration change such as a rotation. */
    public Activity recreate() throws Exception {
        Bundle state = new Bundle();
        controller.pause().stop().saveInstanceState(state).destroy();
        controller = Robolectric.buildActivity(current.getClass(), current.getIntent());
        current = controller.setup(state).get();
        return settle();
    }

    /** Destroys the screens in the background that finished, as Android does. */
    private void destroyFinished() {
        for (Iterator<ActivityController<? extends Activity>> it = background.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> left = it.next();
            if (left.get().isFinishing()) {
                left.destroy();
                it.remove();
            }
        }
    }

    /** Runs the main looper, and opens each activity the app starts, until nothing moves for a while. */
    public Activity settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20000;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 3000) {
            runMainLooper();
            destroyFinished();
            // an answer of the content server still to be shown counts as movement
            quietSince = Math.max(quietSince, server.lastServed());
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null
                    && RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0) == null) {
                // no activity of the app takes it (a browser, a chooser): it is kept, not opened
                outside.add(next);
            } else if (next != null) {
                shoot();
                open(next);
                quietSince = System.currentTimeMillis();
            } else {
                Thread.sleep(50);
            }
        }
        shoot();
        return current;
    }

    /**
     * Runs the main looper for one frame's time: frames come at the pace of the clock, so a screen
     * that keeps asking for frames (the system splash held on screen) can't keep the looper busy.
     */
    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
    }

    /** Saves the current screen under the screens folder, numbered in the order shown. */
    public void shoot() throws IOException {
        if (screens == null || current == null) {
            return;
        }
        View root = current.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        screens.mkdirs();
        File out = new File(screens, String.format(java.util.Locale.ROOT, "%02d-%s.png", ++shots, current.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
