// Stand-in for com.urbanairship.UAirship (the Urban Airship push SDK, not served by any registry).
// Push delivery is a device service: this stand-in keeps the app's push settings (tags, channel,
// notification flags) in its PushManager, and PushManager.deliverPush hands a push to the app the
// way the SDK does (notification through the app's factory, then a broadcast to its receiver).
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.push.PushManager;

public class UAirship {

    private static UAirship sharedAirship;
    private static Context applicationContext;

    private final PushManager pushManager;

    private UAirship(Context context) {
        pushManager = new PushManager(context);
    }

    /** Starts the airship for the application and calls autopilot.onAirshipReady with it. */
    public static synchronized void takeOff(Application application, Autopilot autopilot) {
        Context context = application.getApplicationContext() != null ? application.getApplicationContext() : application;
        // Once per application (a process has one; a test run may start several in turn).
        if (sharedAirship == null || applicationContext != context) {
            applicationContext = context;
            sharedAirship = new UAirship(applicationContext);
        }
        if (autopilot != null) {
            autopilot.onAirshipReady(sharedAirship);
        }
    }

    /** The airship; takeOff must have run. */
    public static synchronized UAirship shared() {
        if (sharedAirship == null) {
            throw new IllegalStateException("UAirship.takeOff must be called first");
        }
        return sharedAirship;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
