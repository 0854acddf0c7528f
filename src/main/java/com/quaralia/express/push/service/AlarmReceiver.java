/*
 * Reacts to a scheduled broadcast by starting the news-polling service, but only while the push
 * channel is in the latest mode. In any other mode the broadcast is only logged.
 */
package com.quaralia.express.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quaralia.express.push.PushChannel;

public class AlarmReceiver extends BroadcastReceiver{
	
	private static final String TAG = AlarmReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive");
		if(PushChannel.getMode() == PushChannel.PushMode.latest) {
			context.startService(new Intent(context, PushNewsService.class));
		}
	}

}
