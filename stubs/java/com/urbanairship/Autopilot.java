// Stand-in for com.urbanairship.Autopilot (the Urban Airship push SDK, not served by any registry):
// the callback UAirship.takeOff calls once the airship is ready.
package com.urbanairship;

public class Autopilot {

    /** Called once by UAirship.takeOff with the ready airship. */
    public void onAirshipReady(UAirship airship) {
    }
}
