package com.quaralia.express.smartwatch;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.quaralia.express.R;

/**
 * Settings of the watch alerts (SmartWatch 2, Gear S): on or off, and which news they get. It
 * writes the preferences that AlertPushStatus reads.
 */
public class SmartwatchPreferenceActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.smartwatch_preferences);
    }
}
