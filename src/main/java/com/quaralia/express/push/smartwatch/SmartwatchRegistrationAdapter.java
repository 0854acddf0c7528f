package com.quaralia.express.push.smartwatch;

import android.content.ContentValues;
import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

/**
 * What the watch extension registers with the watch host: notifications only, no widget,
 * control or sensor.
 */
public class SmartwatchRegistrationAdapter extends RegistrationInformation {

    private final Context context;

    public SmartwatchRegistrationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getRequiredNotificationApiVersion() {
        return 1;
    }

    @Override
    public int getRequiredWidgetApiVersion() {
        return 0;
    }

    @Override
    public int getRequiredControlApiVersion() {
        return 0;
    }

    @Override
    public int getTargetControlApiVersion() {
        return 0;
    }

    @Override
    public int getRequiredSensorApiVersion() {
        return 0;
    }

    @Override
    public ContentValues[] getSourceRegistrationConfigurations() {
        return new ContentValues[0];
    }

    @Override
    public ContentValues getExtensionRegistrationConfiguration() {
        ContentValues values = new ContentValues();
        values.put("name", context.getString(com.quaralia.express.R.string.app_name));
        values.put("packageName", context.getPackageName());
        return values;
    }
}
