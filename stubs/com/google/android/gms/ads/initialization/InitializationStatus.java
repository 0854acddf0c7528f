/** Stand-in for the Google Mobile Ads start-up status (its API part is not served by the registry). */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
