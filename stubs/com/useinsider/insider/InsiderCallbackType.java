/** Stand-in for the Insider engagement SDK's callback kinds (not served by the registry). */
package com.useinsider.insider;

public enum InsiderCallbackType {
    NOTIFICATION_OPEN,
    INAPP_SEEN,
    TEMP_STORE_CUSTOM_ACTION
}
