/** Stand-in for the Fabric Crashlytics kit (not served): it reports nothing. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
