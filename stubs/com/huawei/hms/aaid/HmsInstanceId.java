/** Stand-in for the Huawei push kit's token source (not served by the registry): there is no HMS here, so no token. */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /** Returns null: no token. */
    public String getToken(String appId, String scope) throws ApiException {
        return null;
    }
}
