/*
 * Handles GCM push events. A registration sends the registration id and device id to the push
 * server on a background thread, and each incoming message becomes a system notification that
 * opens the splash screen. generateNotification also forwards alert-type pushes to a SmartWatch 2
 * or Gear S when AlertPushStatus reports the matching watch app, and records a ComScore event for
 * each watch. clearNotifications removes these from the phone and both watches. initPush starts
 * registration from the app side and reports the current id.
 */
package com.quaralia.express.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.quaralia.express.AlertPushStatus;
import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.PushHelper;
import com.quaralia.express.R;
import com.quaralia.express.gears.GearSTools;
import com.quaralia.express.smartwatch.SmartwatchTools;
import com.quaralia.express.ui.activities.SplashscreenActivity;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.util.UUID;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "PushHelper";
    /**
     * Fixed id shared by generateNotification and clearNotifications, so each new push replaces
     * the previous notification and one cancel removes it.
     */
    public static final int idNotification = 1;
    public static final UUID idGearRichNotification = UUID.fromString("38400000-8cf0-11bd-b23e-10b96e4ef00d");

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        // These values are copied into finals so the anonymous thread can capture them; a network
        // failure is only logged, and no retry is scheduled here.
        final String mregistration = registrationId;
        Log.d(TAG, "registrationId-- " + registrationId);
        final String android_id = PushHelper.getAndroidID(context);
        final Context mContext = context;
        if (mregistration != null) {
            // sends the registration id and device id to the push server
            new Thread() {
                public void run() {
                    try {
                        PushHelper.doPushGet(mContext, mregistration, android_id, QuaraliaApplication.isPushEnabled);
                    } catch (IOException e) {
                        Log.e(TAG, "onRegistered--ERROR--", e);
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {

    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        // notifies user
        String message = intent.getStringExtra("message");

        generateNotification(context, message);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {

    }

    @Override
    public void onError(Context context, String errorId) {

    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Starts registration through PushHelper, then on a background thread sends REG_ID to the push
     * server when it is neither empty nor null. doPushGet receives the flag's value from before
     * this call, and isPushEnabled becomes true only after doPushGet returns without an
     * IOException.
     */
    public static void initPush() {
        PushHelper.registerPush();
        new Thread(new Runnable() {
            public void run(){
                try {
                    if(!"".equals(PushHelper.REG_ID)) {
                        if (PushHelper.REG_ID != null) {
                            PushHelper.doPushGet(
                                    QuaraliaApplication.application,
                                    PushHelper.REG_ID,
                                    PushHelper.getAndroidID(QuaraliaApplication.application),
                                    QuaraliaApplication.isPushEnabled);
                            QuaraliaApplication.isPushEnabled = true;
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "initPush--ERROR--", e);
                }
            }
        }).start();
    }

    public static void generateNotification(Context context, String message) {
        Intent intent = new Intent(context, SplashscreenActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a splash activity that is already on top, and
        // the matching extra and action mark this launch for the receiving activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("GCMIntentService", "GCMIntentService");
        intent.setAction("GCMIntentService");
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // BigTextStyle shows the full message when the notification is expanded, and auto-cancel
        // removes it once tapped.
        mBuilder.setContentIntent(pIntent)
                .setSmallIcon(R.drawable.ic_notif)
                .setTicker(message)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notif_big))
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);


        Notification notification = mBuilder.build();

        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
        mNotificationManager.notify(idNotification, notification);

        // Watches receive the message only for the alert type, and each watch is checked
        // independently, so a user with both watches gets it on both.
        if (AlertPushStatus.getActiveAlertType() == AlertPushStatus.AlertType.alert) {
            if (AlertPushStatus.hasSonySwmartwatch2(context)) {
                SmartwatchTools.sendNotification(context, "1", "NEWS ALERT", message);
                QuaraliaApplication.setComScore("HIDDEN", "PUSH-WATCH", "SW2-push", "" );
            }
            if (AlertPushStatus.hasSamsungGearS(context)) {
                GearSTools.sendOpenAndroidNotification(context, message);
                QuaraliaApplication.setComScore("HIDDEN", "PUSH-WATCH", "GearS-push-ALERT", "" );
            }
        }
    }

    /**
     * onlyMarkRead chooses between marking SmartWatch items read and removing them; the Gear and
     * phone notifications are cleared either way.
     */
    public static void clearNotifications(Context context, AlertPushStatus.DeviceOrigin origin, boolean onlyMarkRead) {
        GearSTools.clearNotifications(context);

        if (onlyMarkRead) {
            SmartwatchTools.markAllAsRead(context);
        } else {
            SmartwatchTools.removeAllNotifications(context);
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(idNotification);
    }
}
