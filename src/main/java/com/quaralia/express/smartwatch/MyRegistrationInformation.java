/*
 * Describes the extension to the Liveware host: the API levels it needs, one notification source
 * and the extension's own configuration record. The host side reads these through the
 * RegistrationInformation overrides. The source and extension records are built fresh on each call
 * from the context passed in, so icon URIs and the package name always come from the running app.
 * Notification is the only API given a nonzero required version.
 */
package com.quaralia.express.smartwatch;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;

import com.quaralia.express.R;
import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;

public class MyRegistrationInformation extends RegistrationInformation {

    /**
     * Held for the object's whole life to resolve drawable URIs, string resources and the package
     * name.
     */
    final Context mContext;

    public MyRegistrationInformation(final Context context) {
        // A null context is rejected here, because every builder method below dereferences it.
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        mContext = context;
    }

    @Override
    public int getRequiredNotificationApiVersion() {
        // Level 1 is also copied into the extension record as notificationApiVersion, so changing
        // it here changes both.
        return 1;
    }

    @Override
    public int getRequiredWidgetApiVersion() {
        // The widget, control and sensor methods all return 0, unlike the notification level
        // above.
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
        // A single-element array, so exactly one source is registered, and it is keyed by
        // EXTENSION_SPECIFIC_ID.
        return new ContentValues[] {
                getSourceRegistrationConfiguration(MyExtensionService.EXTENSION_SPECIFIC_ID)
        };
    }

    /**
     * Get the registration configuration for the specified extension specific id.
     * 
     * @param extensionSpecificId The extension specific id.
     * @return The Content Values.
     */
    public ContentValues getSourceRegistrationConfiguration(final String extensionSpecificId) {
        // All three source icons resolve to the same ic_notif drawable, so the host gets identical
        // URIs for each slot.
        String sourceIcon1 = ExtensionUtils.getUriString(mContext, R.drawable.ic_notif);
        String sourceIcon2 = ExtensionUtils.getUriString(mContext, R.drawable.ic_notif);
        String sourceIconBlackWhite = ExtensionUtils.getUriString(mContext, R.drawable.ic_notif);
        String textToSpeech = "text to speech";

        final ContentValues sourceValues = new ContentValues();
        sourceValues.put("enabled", true);
        sourceValues.put("iconUri1", sourceIcon1);
        sourceValues.put("iconUri2", sourceIcon2);
        sourceValues.put("iconUriBlackWhite", sourceIconBlackWhite);
        // Stamped with the current clock time, so two calls never give byte-for-byte equal
        // records.
        sourceValues.put("updateTime", System.currentTimeMillis());
        sourceValues.put("name", "name");
        // This id lets NotificationUtil.getSourceId find the source later; if it differs from the
        // one SmartwatchTools passes, the lookup fails.
        sourceValues.put("extension_specific_id", extensionSpecificId);
        sourceValues.put("packageName", mContext.getPackageName());
        sourceValues.put("textToSpeech", textToSpeech);
        sourceValues.put("color", Color.RED);

        return sourceValues;
    }

    @Override
    public ContentValues getExtensionRegistrationConfiguration() {
        String extensionIcon = ExtensionUtils.getUriString(mContext, R.drawable.ic_notif);
        String iconHostapp = ExtensionUtils.getUriString(mContext, R.drawable.ic_notif);
        String extensionIcon48 = ExtensionUtils.getUriString(mContext, R.drawable.ic_notif);
        String iconExtensionBW = ExtensionUtils.getUriString(mContext, R.drawable.ic_notif);

        final ContentValues values = new ContentValues();
        // The fully qualified class name is stored, so renaming or moving
        // SmartwatchPreferenceActivity changes what the host launches.
        values.put("configurationActivity", SmartwatchPreferenceActivity.class.getName());
        // Stored as the resolved text of the string resource.
        values.put("configurationText", mContext.getString(R.string.configuration));
        values.put("name", "quaralia");
        values.put("extension_key",
                MyExtensionService.EXTENSION_KEY);
        values.put("iconLargeUri", iconHostapp);
        values.put("extensionIconUri", extensionIcon);
        values.put("extension48PxIconUri", extensionIcon48);
        values.put("extensionIconUriBlackWhite", iconExtensionBW);
        // Read from the getter so the declared and required notification levels cannot drift
        // apart.
        values.put("notificationApiVersion", getRequiredNotificationApiVersion());
        values.put("packageName", mContext.getPackageName());
        return values;
    }
}
