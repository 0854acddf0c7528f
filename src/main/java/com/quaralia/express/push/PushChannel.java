package com.quaralia.express.push;

import android.content.Context;

import com.quaralia.express.application.AppSettings;
import com.quaralia.express.push.smartwatch.SmartwatchNotifier;

/**
 * Where pushes go: the push mode (each alert, or a poll of the latest news) and the smartwatch.
 */
public class PushChannel {

    public enum PushMode {alert, latest, none}

    public enum PushChannelType {android, smartwatch, gears, none}

    public static PushMode getMode() {
        return PushMode.valueOf(AppSettings.getInstance().getPreferences().getString("PUSH_MODE", PushMode.alert.name()));
    }

    public static boolean isSmartwatchEnabled(Context context) {
        return SmartwatchNotifier.isEnabled(context);
    }
}
