/** Stand-in for the Samsung rich notification SDK's standard template (not served by any registry). */
package com.samsung.android.sdk.richnotification.templates;

import com.samsung.android.sdk.richnotification.SrnImageAsset;

public class SrnStandardTemplate {

    public enum HeaderSizeType {
        SMALL, MEDIUM
    }

    public SrnStandardTemplate(HeaderSizeType headerSizeType) {
    }

    public void setBackgroundImage(SrnImageAsset image) {
    }

    public void setBody(String body) {
    }
}
