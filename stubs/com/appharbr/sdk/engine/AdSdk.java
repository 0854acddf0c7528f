/** Stand-in for the ad-quality SDK's list of watched ad SDKs (not served by the registry). */
package com.appharbr.sdk.engine;

public enum AdSdk {
    GAM
}
