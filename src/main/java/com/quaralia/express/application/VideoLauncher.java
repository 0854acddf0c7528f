/*
 * Starts FullscreenVideoActivity for one video; the url and whether it is live travel as intent
 * extras under the keys that activity defines.
 */
package com.quaralia.express.application;

import android.content.Context;
import android.content.Intent;

import com.quaralia.express.activity.FullscreenVideoActivity;

public class VideoLauncher {

    public static void openPlayer(Context context, String url, boolean live) {
        Intent intent = new Intent(context, FullscreenVideoActivity.class);
        intent.putExtra(FullscreenVideoActivity.EXTRA_VIDEO_URL, url);
        intent.putExtra(FullscreenVideoActivity.EXTRA_IS_LIVE, live);
        context.startActivity(intent);
    }
}
