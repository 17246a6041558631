// Stand-in for com.kontakt.sdk.android.manager.BeaconManager (the kontakt.io beacon SDK's scanner,
// a Bluetooth device service not served by any registry). Plain stand-in: the app only declares a
// BeaconManager field (fragments.MenuTileFragment) and never starts a scan, so no members are needed.
package com.kontakt.sdk.android.manager;

public class BeaconManager {
}
