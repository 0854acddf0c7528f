/** Stand-in for the Sony SmartExtension utilities' registration information (not served by any registry). */
package com.sonyericsson.extras.liveware.extension.util.registration;

import android.content.ContentValues;

public abstract class RegistrationInformation {

    public abstract int getRequiredNotificationApiVersion();

    public abstract int getRequiredWidgetApiVersion();

    public abstract int getRequiredControlApiVersion();

    public abstract int getTargetControlApiVersion();

    public abstract int getRequiredSensorApiVersion();

    public abstract ContentValues[] getSourceRegistrationConfigurations();

    public abstract ContentValues getExtensionRegistrationConfiguration();
}
