/** Stand-in for the Samsung Accessory SDK's peer agent, the watch side of a connection (not served by any registry). */
package com.samsung.android.sdk.accessory;

public class SAPeerAgent {
}
