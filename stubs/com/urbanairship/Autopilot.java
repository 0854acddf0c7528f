/** Stand-in for the Airship SDK's autopilot base class (not served by the registry): the app's subclass gets onAirshipReady. */
package com.urbanairship;

public class Autopilot {

    public void onAirshipReady(UAirship airship) {
    }
}
