/*
 * Sends news notifications to a paired watch in two forms: a plain accessory broadcast with text
 * and a shrunken icon, and a rich notification built with the rich notification SDK.
 * sendOpenedWidgetNotification chooses the header image: it uses a bitmap HttpImageLoader already
 * holds, or else asks its Volley loader and lets ImageNotifLoader finish once the image or an
 * error arrives. Items with id 0 are sent without an image. Each rich send or clear initializes
 * the SDK, creates and starts a new manager in the shared static field, uses it, then stops it.
 * clearNotifications withdraws both forms.
 */
package com.quaralia.express.gears;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;
import com.quaralia.express.data.ReferenceKeeper;
import com.quaralia.express.data.model.NewsItem;
import com.quaralia.express.service.GCMIntentService;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.richnotification.Srn;
import com.samsung.android.sdk.richnotification.SrnImageAsset;
import com.samsung.android.sdk.richnotification.SrnRichNotification;
import com.samsung.android.sdk.richnotification.SrnRichNotificationManager;
import com.samsung.android.sdk.richnotification.actions.SrnRemoteLaunchAction;
import com.samsung.android.sdk.richnotification.templates.SrnStandardTemplate;

import fr.teltaria.android.query.HttpImageLoader;

import java.io.ByteArrayOutputStream;

public class GearSTools {
    /**
     * Replaced on every send or clear. It is never reused across calls, because each user stops it
     * before returning.
     */
    private static SrnRichNotificationManager mRichNotificationManager;

    public static void sendOpenAndroidNotification(final Context context, final String message) {
        Intent myIntent = new Intent("com.samsung.accessory.intent.action.ALERT_NOTIFICATION_ITEM");
        myIntent.putExtra("NOTIFICATION_VERSION", 3);
        myIntent.putExtra("NOTIFICATION_TIME", System.currentTimeMillis());
        myIntent.putExtra("NOTIFICATION_MAIN_TEXT", "NEWS ALERT");
        myIntent.putExtra("NOTIFICATION_TEXT_MESSAGE", message);
        // The cast requires ic_notif to resolve to a BitmapDrawable; any other drawable type
        // throws ClassCastException. The bitmap is shrunk to 75x75 PNG bytes before it is
        // attached.
        byte[] byteArray = convertResizeBitmapToByte(((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_notif)).getBitmap());
        myIntent.putExtra("NOTIFICATION_APP_ICON", byteArray);
        // Id 1 and this package name are the same values clearNotifications sends, which lets that
        // broadcast address this notification.
        myIntent.putExtra("NOTIFICATION_ID", 1);
        myIntent.putExtra("NOTIFICATION_PACKAGE_NAME", "com.quaralia.express");
        myIntent.putExtra("NOTIFICATION_LAUNCH_INTENT", "com.quaralia.express");
        myIntent.putExtra("NOTIFICATION_CUSTOM_FIELD1", "GCMIntentService");
        myIntent.putExtra("NOTIFICATION_ITEM_IDENTIFIER", 1);

        //Send the broadcast to deliver the notifications
        context.sendBroadcast(myIntent);
    }

    public static void sendOpenedWidgetNotification(Context context, final NewsItem mainItem, boolean vibrate) {

        // A null item sends nothing.
        if(mainItem == null)
            return;

        // Id 0 skips the image lookup, so the notification goes out at once with a small header
        // and no background.
        if(mainItem.getId()==0)
            sendNotificationOnReady(mainItem, null, vibrate);
        else {

            // The item id fills both placeholders, so id 42 gives .../articles/42/320x250_42.jpg.
            String imageUrl = String.format("https://static.newsapp.example/articles/%s/320x250_%s.jpg", mainItem.getId(), mainItem.getId());

            // A bitmap returned here is used directly, with no network request.
            Bitmap bmp = HttpImageLoader.get().getBitmap(imageUrl);
            if (bmp == null) {
                // Otherwise the Volley image loader fetches the URL, and the listener sends the
                // notification later with either the image or none.
                HttpImageLoader.get().getLoader().get(imageUrl, new ImageNotifLoader(mainItem, vibrate));
            } else {
                sendNotificationOnReady(mainItem, bmp, vibrate);
            }
        }
    }

    /**
     * Builds and posts one rich notification using the application context, not a caller's
     * context. If the SDK reports the device as unsupported, the exception is printed and nothing
     * is posted.
     */
    private static void sendNotificationOnReady(NewsItem mainItem, Bitmap bmp, boolean vibrate) {
        Srn lib = new Srn();
        Context context = QuaraliaApplication.application;
        try {
            lib.initialize(context);

            mRichNotificationManager = new SrnRichNotificationManager(context);
            mRichNotificationManager.start();

            //Create a rich notification
            SrnRichNotification myRichNotification = new SrnRichNotification(context, GCMIntentService.idGearRichNotification);

            Bitmap myAppIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notif_tizen);
            SrnImageAsset myAppIcon = new SrnImageAsset(context, "app_icon", myAppIconBitmap);
            myRichNotification.setIcon(myAppIcon);
            myRichNotification.setTitle("LATEST NEWS");

            // Without a bitmap the header is SMALL and has no background; with one it is MEDIUM
            // and uses the bitmap as its background.
            SrnStandardTemplate myPrimaryTemplate = new SrnStandardTemplate((bmp==null) ? SrnStandardTemplate.HeaderSizeType.SMALL : SrnStandardTemplate.HeaderSizeType.MEDIUM);
            if(bmp!=null) {
                //Add a background image
                SrnImageAsset myBackgroundImage = new SrnImageAsset(context, "noti_background", bmp);
                myPrimaryTemplate.setBackgroundImage(myBackgroundImage);
            }

            //The content
            String message;
            // Articles, including Wires, show their title. Every other item is cast to Alert, so a
            // NewsItem of any other subtype would throw ClassCastException here.
            if(mainItem instanceof NewsItem.Article)
                message = ((NewsItem.Article)mainItem).getTitle();
            else
                message = ((NewsItem.Alert)mainItem).getText();

            myPrimaryTemplate.setBody(message);

            //Add the primary template to the rich notification
            myRichNotification.setPrimaryTemplate(myPrimaryTemplate);

            //Create an action associated and also add it to the rich notification
            SrnRemoteLaunchAction myAction = new SrnRemoteLaunchAction(" ");
            Bitmap checkInIconBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.icone_gear_to_gear);
            SrnImageAsset checkInIconImageAsset = new SrnImageAsset(context, "checkin_icon", checkInIconBitmap);
            myAction.setIcon(checkInIconImageAsset);

            myAction.setData(Uri.parse("quaralia://test"));
            myAction.setOperation("http://tizen.org/appcontrol/operation/view");

            myRichNotification.addAction(myAction);

            // Vibrate gives sound, vibration and a normal popup; otherwise the notification
            // arrives silently with no popup.
            if (vibrate) {
                myRichNotification.setAlertType(SrnRichNotification.AlertType.SOUND_AND_VIBRATION, SrnRichNotification.PopupType.NORMAL);
            } else {
                myRichNotification.setAlertType(SrnRichNotification.AlertType.SILENCE, SrnRichNotification.PopupType.NONE);
            }

            // The manager is stopped right after notify, so none stays running between sends.
            mRichNotificationManager.notify(myRichNotification);
            mRichNotificationManager.stop();

        } catch (SsdkUnsupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales to a fixed 75x75 square without filtering, whatever the source's aspect ratio. PNG is
     * lossless, so the quality argument of 50 has no effect on the bytes.
     */
    public static byte[] convertResizeBitmapToByte(Bitmap bitmap)
    {
        int scale = 75;
        Bitmap scBitmap = Bitmap.createScaledBitmap(bitmap, scale, scale, false);
        ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
        scBitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayStream);
        return byteArrayStream.toByteArray();
    }

    /**
     * Sends the CHECK_NOTIFICATION_ITEM broadcast for id 1 first, then dismisses every rich
     * notification of this app. The broadcast is still sent when the SDK is unsupported, because
     * the exception is only thrown from the later block.
     */
    public static void clearNotifications(Context context) {
        Intent myAWNotificationIntent =	new Intent("com.samsung.accessory.intent.action.CHECK_NOTIFICATION_ITEM");
        myAWNotificationIntent.putExtra("NOTIFICATION_ID", 1);
        myAWNotificationIntent.putExtra("NOTIFICATION_PACKAGE_NAME",
                "com.quaralia.express");
        myAWNotificationIntent.putExtra("NOTIFICATION_VERSION", 3);
        context.sendBroadcast(myAWNotificationIntent);

        Srn lib = new Srn();
        try {
            lib.initialize(context);

            mRichNotificationManager = new SrnRichNotificationManager(context);
            mRichNotificationManager.start();
            mRichNotificationManager.dismissAll();
            mRichNotificationManager.stop();
        } catch (SsdkUnsupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the item and the vibrate flag into the Volley callbacks, so the delayed send uses
     * the same arguments as the original call.
     */
    private static class ImageNotifLoader implements ReferenceKeeper.KeepedReference, ImageLoader.ImageListener {

        NewsItem mainItem;
        boolean vibrate;
        private ImageNotifLoader(NewsItem mainItem, boolean vibrate) {
            this.mainItem = mainItem;
            this.vibrate = vibrate;
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
            // When the image is not cached, Volley first calls this with isImmediate true and a
            // null bitmap, then again once the image arrives. Only the call with the image posts.
            if (isImmediate && imageContainer.getBitmap() == null)
                return;
            sendNotificationOnReady(mainItem, imageContainer.getBitmap(), vibrate);
        }


        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // On a failed download the notification is still sent, with no image and a small
            // header.
            sendNotificationOnReady(mainItem, null, vibrate);
        }
    }
}
