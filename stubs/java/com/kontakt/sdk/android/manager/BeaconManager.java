// Stand-in for com.kontakt.sdk.android.manager.BeaconManager (the kontakt.io beacon SDK's scanner,
// a Bluetooth device service not served by any registry). Plain stand-in: it connects and
// disconnects, and a scan finds no beacons here.
package com.kontakt.sdk.android.manager;

import android.content.Context;

public class BeaconManager {

    private final Context context;
    private boolean connected;

    private BeaconManager(Context context) {
        this.context = context;
    }

    public static BeaconManager newInstance(Context context) {
        return new BeaconManager(context);
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
