/** Stand-in for the ad-quality SDK's blocked-ad listener (not served by the registry). */
package com.appharbr.sdk.engine.listeners;

public interface AHIncidentListener {
    void onAdIncident(AdIncidentInfo info);
}
