/** Stand-in for the ad-quality SDK's start-up listener (not served by the registry). */
package com.appharbr.sdk.engine.listeners;

import com.appharbr.sdk.engine.InitializationFailureReason;

public interface OnAppHarbrInitializationCompleteListener {

    void onSuccess();

    void onFailure(InitializationFailureReason reason);
}
