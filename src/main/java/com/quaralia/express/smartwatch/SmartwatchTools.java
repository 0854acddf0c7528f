/*
 * Static helpers that post one notification event to the Liveware event provider, or clear or mark
 * read every event. Posting first resolves the source registered under
 * MyExtensionService.EXTENSION_SPECIFIC_ID. Without that source nothing is inserted. Every failure
 * is logged and never reported to the caller.
 */
package com.quaralia.express.smartwatch;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.quaralia.express.R;
import com.sonyericsson.extras.liveware.aef.notification.Notification;
import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.notification.NotificationUtil;

public class SmartwatchTools {

    /**
     * Send a notification
     *
     * @param context The context.
     * @param id The notification's friend key.
     * @param name The notification's display name.
     * @param message The notification's message.
     */
    public static void sendNotification(final Context context, final String id, final String name, final String message) {
        // Yields -1 when no source is registered for this id, for example before the host has
        // processed registration.
        long sourceId = NotificationUtil.getSourceId(context,
                MyExtensionService.EXTENSION_SPECIFIC_ID);
        // In this case the event is dropped and only an error log line records it.
        if (sourceId == -1L) {
            Log.e("INFO", "Failed to insert data");
        } else {
            ContentValues eventValues = new ContentValues();
            eventValues.put("friend_key", id);
            // New events always start unread.
            eventValues.put("readStatus", false);
            eventValues.put("display_name", name);
            eventValues.put("message", message);
            eventValues.put("personal", 1);
            String int_url = ExtensionUtils.getUriString(context, R.drawable.ic_notif);
            eventValues.put("profile_image_uri", int_url);
            eventValues.put("publishedTime", System.currentTimeMillis());
            // Ties the event to the registered source. Without it the row would belong to no
            // source.
            eventValues.put("sourceId", sourceId);
            // The three caught exception types are logged and swallowed, so the method returns
            // normally even when nothing was stored.
            try {
                context.getContentResolver().insert(Notification.Event.URI, eventValues);      
            } catch (IllegalArgumentException e) {
                Log.e("INFO", "Failed to insert event", e);
            } catch (SecurityException e) {
                Log.e("INFO", "Failed to insert event, " +
                        "is Live Ware Manager installed?", e);
            } catch (SQLException e) {
                Log.e("INFO", "Failed to insert event", e);
            }
        }
    }

    /**
     * Remove all notifications
     *
     * @param context The context.
     */
    public static void removeAllNotifications(final Context context) {
        // Delegates entirely to NotificationUtil with the given context.
        NotificationUtil.deleteAllEvents(context);
    }

    /**
     * Mark all notifications as read
     *
     * @param context The context.
     */
    public static void markAllAsRead(final Context context) {
        NotificationUtil.markAllEventsAsRead(context);
    }
}
