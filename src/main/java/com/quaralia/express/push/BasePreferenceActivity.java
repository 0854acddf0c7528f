/*
 * Preference screen for watch alerts. It loads the smartwatch preferences XML and turns each
 * change of the smartwatch_alerts checkbox into a call to enableAlerts or disableAlerts, which
 * subclasses implement. Returning true lets the checkbox keep its new value.
 */
package com.quaralia.express.push;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.quaralia.express.R;

/**
 * The watch alert settings: one switch turns the alerts on or off.
 */
public abstract class BasePreferenceActivity extends PreferenceActivity {

    public abstract void enableAlerts();

    public abstract void disableAlerts();

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.smartwatch_preferences);
        CheckBoxPreference active = (CheckBoxPreference) findPreference("smartwatch_alerts");
        active.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Any value other than Boolean.TRUE, null included, takes the disable path.
                if (Boolean.TRUE.equals(newValue)) enableAlerts();
                else disableAlerts();
                return true;
            }
        });
    }
}
