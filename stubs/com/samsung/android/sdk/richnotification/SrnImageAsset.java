/** Stand-in for the Samsung rich notification SDK's image (not served by any registry). */
package com.samsung.android.sdk.richnotification;

import android.content.Context;
import android.graphics.Bitmap;

public class SrnImageAsset {

    public SrnImageAsset(Context context, String id, Bitmap bitmap) {
    }
}
