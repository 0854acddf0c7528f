/** Stand-in for the Samsung rich notification SDK's "open on the watch" action (not served by any registry). */
package com.samsung.android.sdk.richnotification.actions;

import android.net.Uri;

import com.samsung.android.sdk.richnotification.SrnImageAsset;

public class SrnRemoteLaunchAction {

    public SrnRemoteLaunchAction(String label) {
    }

    public void setIcon(SrnImageAsset icon) {
    }

    public void setData(Uri data) {
    }

    public void setOperation(String operation) {
    }
}
