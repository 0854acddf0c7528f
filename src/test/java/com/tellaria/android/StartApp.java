package com.tellaria.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.settings.AppSettings;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: boots the app as Android does (the manifest's Application, then the
 * LAUNCHER intent, or a VIEW intent for -Dstart.url; -Dstart.onboarded begins with onboarding done, -Dstart.tap=ID[/ID] then taps a view), against the content server stand-in, and
 * saves each screen shown under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        if (System.getProperty("start.onboarded") != null) {
            new AppSettings(RuntimeEnvironment.getApplication()).setOnboardingCompleted();
        }
        AppDriver driver = new AppDriver(System.getProperty("noshots") != null ? null : new File("target/screens"));
        String url = System.getProperty("start.url", "");
        Intent intent = url.isEmpty()
                ? AppDriver.launcherIntent()
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        driver.start(intent);
        String tap = System.getProperty("start.tap", "");
        if (!tap.isEmpty()) {
            // a user's tap on a view found by its id, or by a path of ids (remote_player/btn_fullscreen)
            View view = driver.current.getWindow().getDecorView();
            for (String name : tap.split("/")) {
                view = view.findViewById(view.getResources().getIdentifier(name, "id", driver.current.getPackageName()));
            }
            view.performClick();
            driver.settle();
        }
        System.out.println("Settled on " + driver.current.getClass().getName());
        driver.stop();
    }
}
