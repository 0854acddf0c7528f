/*
 * Handles GCM push traffic. Registration ids go to PushRegistrar on a background thread, and each
 * incoming message is parsed into an optional article id or section key, plus a text and a title.
 * showPushNotification turns these into a PendingIntent that opens the article, a section tab or
 * the splash screen. postNotification then shows it under the fixed notification id 1 and, in
 * alert mode, forwards it to a smartwatch. updateSmartwatchAlerts cancels that same id.
 */
package com.quaralia.express.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.quaralia.express.R;
import com.quaralia.express.activity.ArticleActivity;
import com.quaralia.express.activity.OverviewActivity;
import com.quaralia.express.activity.SplashActivity;
import com.quaralia.express.push.PushChannel;
import com.quaralia.express.push.PushRegistrar;
import com.quaralia.express.push.smartwatch.SmartwatchNotifier;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

public class PushHandlerService extends GCMBaseIntentService {

  private static final String TAG = PushHandlerService.class.getSimpleName();

  public PushHandlerService() {
    super("YOUR_GCM_SENDER_ID");
  }

  public static void resetRegistration() {
    PushRegistrar.unregister();
  }

  /**
   * Shows a push notification in the notifications panel.
   *
   * @param context   Application context
   * @param message   Message to display
   * @param index     Id of the article to open, or null
   * @param key       Section to open, or null
   * @param title     Title of the notification
   */
  public static void showPushNotification(Context context, String message, String index, String key, String title) {
    // An article id takes precedence over a section key, and with neither the splash screen opens.
    // All branches use request code 0. Because PendingIntent matching ignores extras,
    // FLAG_UPDATE_CURRENT makes a later push of the same kind overwrite the extras of the earlier
    // one, so the latest article id wins.
    PendingIntent pending;
    if (index != null) {
      Intent intent = new Intent(context, ArticleActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("INTENT_OPEN_ARTICLE_FROM_PUSH", "INTENT_OPEN_ARTICLE_FROM_PUSH");
      intent.putExtra("INTENT_ARTICLE_ID_FROM_PUSH", index);
      intent.setAction("INTENT_OPEN_ARTICLE_FROM_PUSH");
      pending = PendingIntent.getActivity(context,
              0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    } else if (key != null) {
      Intent intent = new Intent(context, OverviewActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("INTENT_OPEN_TAB_FROM_PUSH", "INTENT_OPEN_TAB_FROM_PUSH");
      intent.setAction("INTENT_OPEN_TAB_FROM_PUSH");
      // Known section names map to fixed tab indexes, and anything else is read as a numeric
      // vertical id. For example, "top" gives INTENT_INDEX 2 and "42" gives INTENT_VERTICAL_ID 42.
      // A non-numeric key such as "news" makes Integer.valueOf throw NumberFormatException, and
      // then no notification is posted.
      switch (key) {
        case "programs":
          intent.putExtra("INTENT_INDEX", 0);
          break;
        case "last-programs":
          intent.putExtra("INTENT_INDEX", 1);
          break;
        case "top":
          intent.putExtra("INTENT_INDEX", 2);
          break;
        case "timeline":
          intent.putExtra("INTENT_INDEX", 3);
          break;
        default:
          intent.putExtra("INTENT_VERTICAL_ID", Integer.valueOf(key));
          break;
      }
      pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      Intent intent = new Intent(context, SplashActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("PushHandlerService", "PushHandlerService");
      intent.setAction("PushHandlerService");
      // With flag 0, unlike the other branches, an existing matching pending intent is reused with
      // its original extras.
      pending = PendingIntent.getActivity(context, 0, intent, 0);
    }
    postNotification(context, pending, message, title);
  }

  public static void postNotification(Context context,
                                      PendingIntent pending,
                                      String message,
                                      String title) {

    /*
     * Creates a notification and notifies user receive a new push.
     */
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
      // message fills the ticker, the collapsed text and the expanded text; title becomes the content
      // title.
      builder.setContentIntent(pending)
              .setTicker(message)
              .setWhen(System.currentTimeMillis())
              .setAutoCancel(true)
              .setContentTitle(title)
              .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
              .setContentText(message);
      builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
      // Lollipop and later get a dedicated small icon tinted with the top_stories_blue color;
      // older versions use the app icon.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          builder.setSmallIcon(R.drawable.icon_push_lollipop);
          //noinspection deprecation
          builder.setColor(context.getResources().getColor(R.color.top_stories_blue));
      }else {
          builder.setSmallIcon(R.drawable.app_icon);
      }
      Notification notification = builder.build();
      NotificationManager notificationManager = (NotificationManager) context.getSystemService
              (Context.NOTIFICATION_SERVICE);
      // The fixed id 1 means each new push replaces the previous one in the panel instead of
      // stacking.
      notificationManager.notify(1, notification);

    // The smartwatch copy goes out only in alert mode with the smartwatch option on, after the
    // phone notification is already posted.
    if (PushChannel.getMode() == PushChannel.PushMode.alert &&
            PushChannel.isSmartwatchEnabled(context)) {
      SmartwatchNotifier.sendAlert(context, "1", "NEWS ALERT", message);
    }
  }

  /**
   * Switches smartwatch alerts on or off and, in both cases, removes the phone notification with
   * id 1 that postNotification posts.
   */
  public static void updateSmartwatchAlerts(Context context, PushChannel.PushChannelType pushMode, boolean enable) {
    if (enable) {
      SmartwatchNotifier.enableAlerts(context);
    } else {
      SmartwatchNotifier.disableAlerts(context);
    }
    NotificationManager notificationManager = (NotificationManager) context.getSystemService
            (Context.NOTIFICATION_SERVICE);
    notificationManager.cancel(1);
  }

  @Override
  protected void onRegistered(Context context, String registrationId) {
    Log.d(TAG, "registrationId-- " + registrationId);
    // sendRegistrationId may throw IOException, so it runs on its own thread. A failure is only
    // logged and is not retried here.
    if(registrationId != null) {
      new Thread () {

        @Override
        public void run() {
          try {
            PushRegistrar.sendRegistrationId(context, registrationId);
          } catch (IOException ex) {
            Log.e(TAG, "IOException");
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
    // Two payload shapes are accepted: an "en" extra holding a JSON object, or an "alert" and
    // "custom" pair. index and key stay null unless the payload names them.
    String text = null;
    String index = null;
    String key = null;

    JsonParser jsonParser = new JsonParser();

    if (intent.hasExtra("en")) {
      String message = intent.getStringExtra("message");
      String enc = intent.getExtras().getString("en");

      // If "en" is not a JSON object, or lacks "u" when t is "a" or "s", this throws and nothing
      // is shown.
      JsonObject obj = jsonParser.parse(enc).getAsJsonObject();

      // A missing "t" becomes the empty string, because switching on a null String throws; it then
      // falls to the default branch. For example, {"t":"s","u":"top"} sets key "top", which later
      // selects tab 2, and {"t":"a","u":"123"} sets index "123".
      switch (obj.has("t") ? obj.get("t").getAsString() : "") {
        case "a":
          index = obj.get("u").getAsString();
          break;

        case "s":
          key = obj.get("u").getAsString();
          break;
        default:
          break;
      }

      text = message;
    } else if (intent.hasExtra("alert") && intent.hasExtra("custom")) {
      String title = intent.getStringExtra("alert");
      String json = intent.getExtras().getString("custom");
      // A "custom" value that is not a JSON object, or an "a" field that is not an object, throws
      // from getAsJsonObject, and no notification is shown.
      JsonObject obj = jsonParser.parse(json).getAsJsonObject();
      JsonElement customize = obj.get("a");
      if (customize != null) {
        JsonElement json0 = customize.getAsJsonObject().get("a");
        if (json0 != null) {
          index = json0.getAsString();
        }
        // "t" is read only when "a" holds no article id, which matches the article-first
        // precedence in showPushNotification.
        if (index == null) {
          JsonElement json1 = customize.getAsJsonObject().get("t");
          if (json1 != null) {
            key = json1.getAsString();
          }
        }
      }
      text = title;
    }

    // The app name is the fallback title when the "title" extra is missing or empty.
    String title = context.getString(R.string.app_name);
    if (intent.getStringExtra("title") != null &&
            !intent.getStringExtra("title").equals("")) {
      title = intent.getStringExtra("title");
    }

    // The parsed text goes into the message slot and the title into the title slot, which
    // becomes the notification title. If neither payload shape matched, the text is null but a
    // notification is still posted.
    showPushNotification(context, text, index, key, title);
  }

  @Override
  public void onError(Context context, String errorId) {
    Log.e(getClass().getSimpleName(), "onError " + errorId);
  }

  @Override
  protected boolean onRecoverableError(Context context, String errorId) {
    Log.e(getClass().getSimpleName(), "onRecoverableError " + errorId);

    return super.onRecoverableError(context, errorId);
  }


}
