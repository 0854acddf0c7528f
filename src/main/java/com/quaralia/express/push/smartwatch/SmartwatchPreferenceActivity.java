/*
 * Preference screen for smartwatch alerts, built on the shared preference activity. It hides the
 * clear option unless launched from the host, and sends both alert hooks to PushHandlerService
 * with the smartwatch channel type.
 */
package com.quaralia.express.push.smartwatch;

import android.os.Bundle;
import android.preference.Preference;

import com.quaralia.express.R;
import com.quaralia.express.push.BasePreferenceActivity;
import com.quaralia.express.push.PushChannel;
import com.quaralia.express.push.service.PushHandlerService;

public class SmartwatchPreferenceActivity extends BasePreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The clear preference is kept only when isStartedFromHost accepts the launching intent. Otherwise it
        // is removed from the screen.
        if (!com.sonyericsson.extras.liveware.extension.util.ExtensionUtils.isStartedFromHost(getIntent())) {
            Preference preference = findPreference(getString(R.string.preferences_key_clear));
            getPreferenceScreen().removePreference(preference);
        }
    }

    @Override
    public void disableAlerts() {
        // Same call as enableAlerts except for the flag: false here, true there.
        PushHandlerService.updateSmartwatchAlerts(this, PushChannel.PushChannelType.smartwatch, false);
    }

    @Override
    public void enableAlerts() {
        PushHandlerService.updateSmartwatchAlerts(this, PushChannel.PushChannelType.smartwatch, true);
    }
}
