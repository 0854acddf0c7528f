/*
 * Names PushHandlerService by its full class name as the GCM intent service, so moving or renaming
 * that class means editing this string.
 */
package com.quaralia.express.push.service;

import android.content.Context;

public class GCMBroadcastReceiver extends com.google.android.gcm.GCMBroadcastReceiver {
	  @Override
	  protected String getGCMIntentServiceClassName(Context context) {
	      return "com.quaralia.express.push.service.PushHandlerService";
	  }
}
