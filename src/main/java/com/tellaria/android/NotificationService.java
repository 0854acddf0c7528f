/*
 * Turns each incoming push message into a system notification. onMessageReceived first lets the
 * parent service route the message, then builds a notification and posts it. Title, body, colour
 * and tap action come from the message's notification payload first and its data map second.
 * Colour and icon also fall back to manifest metadata and app defaults. The tap target is resolved
 * in this order: explicit click action, then a link, then a deep link decoded from the "en" JSON
 * data entry, then the app's launch intent. On Android O and later the default channel is ensured
 * before every build.
 */
package com.tellaria.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.ui.UiUtils;

import com.quaralia.express.R;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import logging.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Firebase messaging service that shows incoming notifications.
 */
public class NotificationService extends CustomFirebaseMessagingService {

    /** Request codes for the content pending intents of new notifications. */
    private final AtomicInteger requestCodes = new AtomicInteger((int) SystemClock.elapsedRealtime());

    /**
     * Reports the app-level notification switch as seen by NotificationManagerCompat.
     */
    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Logger.debug("onMessageReceived !!!");
        // The id is always 0, so notifications replace each other only when their tags match.
        // getNotificationTag gives each untagged message a fresh tag, so untagged notifications
        // stack instead of overwriting.
        NotificationManagerCompat.from(this).notify(getNotificationTag(message), 0, buildNotification(message));
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    private Notification buildNotification(RemoteMessage message) {
        Logger.debug("buildNotification !!!");

        // The channel is created before the builder names its id, so on Android O and later the
        // notification targets a channel that exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this, ensureChannelAndGetId(this)
        );

        builder.setAutoCancel(true);

        // The content intent is built per message with its own request code; see
        // createContentIntent.
        builder.setContentIntent(createContentIntent(message)).setSmallIcon(getNotificationIcon(message));

        String messageTitle = getMessageTitle(message);
        // Empty values are left unset, so a data-only message with no title or message entry shows
        // no text.
        if ( ! TextUtils.isEmpty(messageTitle) ) {
            builder.setContentTitle(messageTitle);
        }

        String messageBody = getMessageBody(message);
        if ( ! TextUtils.isEmpty(messageBody) ) {
            // BigTextStyle lets a long body expand beyond one collapsed line.
            builder.setContentText(messageBody).setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
        }

        builder.setColor(getNotificationColor(message));

        // Build a public low-priority copy, then attach it to the private notification.
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        // This first build captures the public, low-priority state. The builder is then switched
        // to private. The final notification also keeps low priority, because nothing resets it.
        Notification publicNotification = builder.build();
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        builder.setPublicVersion(publicNotification);

        return builder.build();
    }

    private Bundle getMetaData() {
        return loadMetaData(this);
    }

    /**
     * Reads the manifest meta-data bundle. If the package lookup fails or no meta-data exists, it
     * returns Bundle.EMPTY, so callers' getString and getInt defaults apply.
     */
    private static Bundle loadMetaData(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA
            );
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged, and the method falls through to the empty bundle.
            Logger.exception(e);
        }
        if (applicationInfo != null && applicationInfo.metaData != null) {
            return applicationInfo.metaData;
        }
        return Bundle.EMPTY;
    }

    /**
     * The notification payload body wins over the data "message" entry. Returns null when both are
     * empty or missing.
     */
    private String getMessageBody(RemoteMessage message) {
        if (message.getNotification() != null && !TextUtils.isEmpty(message.getNotification().getBody())) {
            return message.getNotification().getBody();
        } else if (!TextUtils.isEmpty(message.getData().get("message"))) {
            return message.getData().get("message");
        }
        return null;
    }

    private PendingIntent createContentIntent(RemoteMessage message) {
        Intent intent;

        String messageClickAction = message.getNotification() != null ?
                message.getNotification().getClickAction() : null;

        // The data "click_action" entry is used only when the notification payload gives none.
        if (TextUtils.isEmpty(messageClickAction)) {
            messageClickAction = message.getData().get("click_action");
        }

        if (!TextUtils.isEmpty(messageClickAction)) {
            intent = new Intent(messageClickAction);
            // Restricting the action to this package means only this app's activities can match
            // it.
            intent.setPackage(getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            Uri link = null;

            if (message.getNotification() != null) {
                link = message.getNotification().getLink();
            }
            // A link from the notification payload takes priority over the data "link" entry.
            if (link == null && message.getData().get("link") != null) {
                link = Uri.parse(message.getData().get("link"));
            }

            if (link != null) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage(getPackageName());
                intent.setData(link);
            } else {
                intent = buildDeepLinkIntent(message);
            }
        }

        // Reached when buildDeepLinkIntent finds no usable deep link.
        if (null == intent) {
            intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        }

        // CLEAR_TOP finishes any activities above the target if it is already in the task, so it
        // is added to every chosen intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle extras = new Bundle();
        // Every data entry is copied into extras, plus sent time, sender, message id and collapse
        // key, so the opened activity can read the full payload.
        for (String key : message.getData().keySet()) {
            extras.putString(key, message.getData().get(key));
        }
        extras.putString("google.sent_time", String.valueOf(message.getSentTime()));
        extras.putString("from", message.getFrom());
        extras.putString("google.message_id", message.getMessageId());
        extras.putSerializable("collapse_key", message.getCollapseKey());
        intent.putExtras(extras);

        // Each pending intent gets a new request code from the counter, so later notifications do
        // not reuse an earlier one's extras. FLAG_ONE_SHOT allows one use, and FLAG_IMMUTABLE
        // stops senders changing it.
        return PendingIntent.getActivity(
                this, requestCodes.incrementAndGet(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * Returns the manifest-declared channel id, or "fcm_fallback_notification_channel" when none
     * is declared.
     */
    private static String getDefaultChannelId(Context context) {
        return loadMetaData(context).getString (
                "com.google.firebase.messaging.default_notification_channel_id",
                "fcm_fallback_notification_channel"
        );
    }

    private static String ensureChannelAndGetId(Context context) {
        createDefaultChannel(context);
        return getDefaultChannelId(context);
    }

    /**
     * A payload colour such as "#FF0000" wins. If it cannot be parsed, a warning is logged and the
     * manifest default colour resource is used, else colorPrimary.
     */
    private int getNotificationColor(RemoteMessage message) {
        String color = null;

        if (message.getNotification() != null) {
            color = message.getNotification().getColor();
        }
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                Logger.warn(e, "Color " + color + " not valid. Notification will use default color.");
            }
        }

        int colorResId = getMetaData().getInt("com.google.firebase.messaging.default_notification_color", R.color.colorPrimary);
        return UiUtils.getColor(this, colorResId);
    }

    private int getNotificationIcon(RemoteMessage message) {
        // Zero means the manifest declares no icon, so the application's own icon is used.
        int icon = getMetaData().getInt("com.google.firebase.messaging.default_notification_icon", 0);
        if (icon == 0) {
            icon = getApplicationInfo().icon;
        }
        return icon;
    }

    private String getNotificationTag(RemoteMessage message) {
        if (message.getNotification() != null && !TextUtils.isEmpty(message.getNotification().getTag())) {
            return message.getNotification().getTag();
        }
        // Uptime makes untagged messages get distinct tags, for example "FCM-Notification:123456".
        return "FCM-Notification:" + SystemClock.uptimeMillis();
    }

    /**
     * Same precedence as getMessageBody: notification title, then the data "title" entry, else
     * null.
     */
    private String getMessageTitle(RemoteMessage message) {
        if (message.getNotification() != null && !TextUtils.isEmpty(message.getNotification().getTitle())) {
            return message.getNotification().getTitle();
        } else if (!TextUtils.isEmpty(message.getData().get("title"))) {
            return message.getData().get("title");
        }
        return null;
    }

    /**
     * Acts only on Android O and later, where channels exist. It creates the default channel with
     * default importance and public lockscreen visibility, unless a channel with that id is
     * already registered, so repeated calls add nothing.
     */
    public static void createDefaultChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();

            String channelId = getDefaultChannelId(context);
            // The channel label comes from the AppsFlyer library's resources.
            String channelName = context.getString(com.appsflyer.R.string.fcm_fallback_notification_channel_label);

            boolean found = false;
            for (NotificationChannel channel : channels) {
                if (channelId.equals(channel.getId())) {
                    found = true;
                }
            }
            if (!found) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /** Builds a deep link intent from the JSON in the "en" data entry. */
    final Intent buildDeepLinkIntent(RemoteMessage message) {
        Intent intent;
        // "en" holds a flat JSON object of strings: "t" picks the target and "u" gives the path.
        // For example, {"t":"a","u":"news/x y"} gives <scheme>://article?path=news/x%20y, with
        // slashes kept unescaped.
        if (!TextUtils.isEmpty(message.getData().get("en"))) {
            try {
                final Moshi moshi = new Moshi.Builder().build();
                final Type type = Types.newParameterizedType(Map.class, String.class, String.class);
                final JsonAdapter<Map<String, String>> adapter = moshi.adapter(type);

                final Map<String, String> messageData = adapter.fromJson(message.getData().get("en"));

                if (messageData != null) {
                    final String scheme = getString(com.quaralia.express.R.string.scheme);
                    final String url = messageData.get("u");

                    String deepLink = null;
                    // A missing "t" becomes "", because switching on a null string would throw
                    // NullPointerException.
                    switch (messageData.get("t") != null ? messageData.get("t") : "") {
                        case "a":
                            // Article and summary links need a non-empty url; otherwise deepLink
                            // stays null and the method returns null.
                            if (!TextUtils.isEmpty(url)) deepLink = scheme + "://article" + "?path=" + Uri.encode(url, "/");
                            break;
                        case "s":
                            if (!TextUtils.isEmpty(url)) deepLink = scheme + "://summary" + "?path=" + Uri.encode(url, "/");
                            break;
                        case "l":
                            // The live target needs no url.
                            deepLink = scheme + "://live";
                            break;
                        default:
                            break;
                    }

                    if (deepLink != null) {
                        Logger.debug("deepLink: " + deepLink);
                        intent = new Intent();
                        // NEW_TASK with CLEAR_TASK starts the target in a fresh task;
                        // createContentIntent then also adds CLEAR_TOP.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(deepLink));
                        return intent;
                    }
                }
            } catch (IOException iOException) {
                // JSON that Moshi rejects with an IOException is logged, and the method returns
                // null.
                Logger.exception(iOException);
            }
        }
        return null;
    }
}
