/** Stand-in for the Insider engagement SDK's callback (not served by the registry). */
package com.useinsider.insider;

import org.json.JSONObject;

public interface InsiderCallback {
    void doAction(JSONObject data, InsiderCallbackType type);
}
