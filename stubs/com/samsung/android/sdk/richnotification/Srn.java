/** Stand-in for the Samsung rich notification SDK's entry point (not served by any registry). */
package com.samsung.android.sdk.richnotification;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Srn {

    public void initialize(Context context) throws SsdkUnsupportedException {
    }
}
