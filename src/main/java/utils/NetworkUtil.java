/*
 * Tells whether the device has a connected active network through ConnectivityManager. A missing
 * service or no active network counts as not connected.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connectivity, as NetworkChangeReceiver asks for it on each change.
 */
public class NetworkUtil {

	private NetworkUtil() {
	}

	/** True while the device has a connected network. */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = cm != null ? cm.getActiveNetworkInfo() : null;
		return active != null && active.isConnected();
	}
}
