/** Stand-in for the ad-quality SDK's report of a blocked ad (not served by the registry). */
package com.appharbr.sdk.engine.listeners;

public class AdIncidentInfo {
}
