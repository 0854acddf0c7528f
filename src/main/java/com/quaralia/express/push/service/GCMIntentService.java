/*
 * Handles GCM push callbacks. A new registration id is sent on through PushRegistrar on its own
 * thread, and each message with a non-empty "message" extra becomes a notification that opens
 * SplashActivity. Every notification uses id 1, so a new one replaces the last, and
 * updateSmartwatch cancels it. When the push mode is alert and the smartwatch is enabled, the same
 * text also goes to the smartwatch.
 */
package com.quaralia.express.push.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.quaralia.express.R;
import com.quaralia.express.activity.SplashActivity;
import com.quaralia.express.push.PushRegistrar;
import com.quaralia.express.push.PushSettings;
import com.quaralia.express.push.smartwatch.SmartwatchNotifier;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;

public class GCMIntentService extends GCMBaseIntentService
{
	public GCMIntentService()
	{
		super("YOUR_GCM_SENDER_ID");
	}
	
	@Override
	protected void onRegistered(final Context context, final String registrationId)
	{
		Log.d("PushHelper", "registrationId-- " + registrationId);
		if(registrationId != null)
		{
			// The send runs on its own thread, so this callback returns without waiting for it; an
			// IOException is only logged, with no retry here.
			new Thread()
			{
				public void run()
				{
					try
					{
						PushRegistrar.sendRegistrationId(context, registrationId);
					}
					catch (IOException e)
					{
						Log.e("PushHelper", "IOException", e);
					}	
				};
			}.start();
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId)
	{

	}

	@Override
	protected void onMessage(Context context, Intent intent)
	{
		String message = intent.getStringExtra("message");
		if(message != null && message.length() > 0)
		{
			showNotification(context, intent.getStringExtra("message"));
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total)
	{ }
	@Override
	public void onError(Context context, String errorId) 
	{
		Log.e(getClass().getSimpleName() , "onError " + errorId );
	}
	@Override
	protected boolean onRecoverableError(Context context, String error) 
	{
		Log.e(getClass().getSimpleName() , "onRecoverableError " + error );
		return super.onRecoverableError(context, error);
	}

	public static void unregisterPush()
	{
		PushRegistrar.unregister();	
	}
	
	public static void showNotification(Context context, String message)
	{
		Intent intent = new Intent(context, SplashActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already on top of the stack instead of
        // starting a new one. The extra and the action mark the intent as coming from a push.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(GCMIntentService.class.getSimpleName(), GCMIntentService.class.getSimpleName());
        intent.setAction(GCMIntentService.class.getSimpleName());
		// With request code 0 and no flags, a later notification matches the same PendingIntent;
		// that is harmless here because the intent is built the same way each time.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent, 0 );    
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentIntent(pendingIntent);
		builder.setTicker(message);
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);
		builder.setContentTitle(context.getString(R.string.app_name));
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
		builder.setContentText(message);
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		builder.setSound(sound);
		// Lollipop and later use a separate small icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			builder.setSmallIcon(R.drawable.icon_push_lollipop);
		}
		else
		{
			builder.setSmallIcon(R.drawable.ic_notif_big);
		}
		Notification notification = builder.build();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1 replaces any earlier push notification rather than stacking them.
		notificationManager.notify(1, notification);
		if(PushSettings.getPushMode() == PushSettings.PushMode.alert && PushSettings.isSmartwatchEnabled(context))
		{
			SmartwatchNotifier.sendNotification(context, "1", "NEWS ALERT", message);
		}
	}

	/**
	 * Refreshes the smartwatch, with vibration if asked, then removes the phone notification with
	 * id 1 that showNotification posts.
	 */
	public static void updateSmartwatch(Context context, PushSettings.PushOption pushOption, boolean isVibrate)
	{
		if(isVibrate)
		{
			SmartwatchNotifier.updateWithVibration(context);
		}
		else
		{
			SmartwatchNotifier.update(context);
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1);
	}
}
