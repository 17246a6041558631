package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connectivity, as NetworkChangeReceiver asks for it on each change.
 */
public class NetworkUtil {

	public static final int TYPE_NOT_CONNECTED = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 2;

	private NetworkUtil() {
	}

	/** TYPE_WIFI, TYPE_MOBILE or TYPE_NOT_CONNECTED. */
	public static int getConnectivityStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = cm != null ? cm.getActiveNetworkInfo() : null;
		if (active == null || !active.isConnected()) {
			return TYPE_NOT_CONNECTED;
		}
		return active.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
	}

	/** True while the device has a connected network. */
	public static boolean getConnectivityStatusString(Context context) {
		return getConnectivityStatus(context) != TYPE_NOT_CONNECTED;
	}
}
