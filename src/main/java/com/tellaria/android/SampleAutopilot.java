package com.tellaria.android;

import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

import java.util.Locale;

import app.settings.AppSettings;

import lombok.NonNull;

/**
 * Sets the Airship locale and a device tag from the language chosen in the app settings.
 */
public class SampleAutopilot extends Autopilot {

    @Override
    public void onAirshipReady(@NonNull UAirship airship) {
        AppSettings settings = new AppSettings(UAirship.getApplicationContext());

        String language = settings.getLanguageAsync().blockingGet().id;
        // A locale built from the id alone has no country, so its string form is just the id,
        // lowercased.
        Locale locale = new Locale(language);

        // Tag the device with the selected language
        UAirship.shared().getChannel().editTagGroups().addTag("optin-lng", locale.toString()).apply();

        // Use the selected language as the Airship locale
        UAirship.shared().setLocaleOverride(locale);
    }
}
